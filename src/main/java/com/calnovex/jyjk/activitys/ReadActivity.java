/*
 * Shows the stored question bank as a swipeable pager of question pages, with a slide-up panel
 * holding a six-column grid of question numbers fetched from the server. The question rows come
 * from Realm. The grid, the pager and the favourite button are kept in step through the shared
 * autoId and position fields. The last page viewed is saved per car type through TheUtils.huanCun
 * and restored on the next launch. When a grid cell points past the rows stored so far, a
 * one-minute timer polls TheNote.is_last, then hands off to a Handler that reloads the rows and
 * jumps to the chosen page.
 */
package com.calnovex.jyjk.activitys;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.adapter.GroupedListAdapter;
import com.calnovex.jyjk.bean.getQuestionInfo_result;
import com.calnovex.jyjk.bean.getSubQuestionList_result;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.fragment.ReadFragment;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.utils.TheUtils;
import com.calnovex.jyjk.view.ReaderViewPager;
import com.calnovex.jyjk.view.SlidingUpPanelLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReadActivity extends BaseActivity {


    private RelativeLayout iv_finish;
    private TextView bt_load_anwer;
    private StickyHeaderLayout sticky_layout;
    private RecyclerView recyclerView;
    private RMultiItemTypeAdapter<getSubQuestionList_result.DataBean.SubListBean> title_adapter;
    private List<getSubQuestionList_result.DataBean.SubListBean> arr_list;
    private String all_num;
    private String title;
    private String token;
    private String reqsub;
    private String car_type;
    private List<String> item_list;
    private ImageView shadowView;
    private TextView tv_title_name;
    private ReaderViewPager readerViewPager;
    private SlidingUpPanelLayout sliding_layout;
    /**
     * All QuestionInfo_db rows, in query order; pager index and grid index both index into this
     * list. It is replaced with a fresh findAll result on each reload.
     */
    private List<QuestionInfo_db> datas;
    private Realm mRealm;
    /**
     * autoId of the question on screen; the favourite toggle looks its row up by this value.
     */
    private int autoId;
    private ImageView iv_collect;
    private TextView tv_collect;
    /**
     * Grid index picked by the user, kept until update_data can jump to it, possibly after the
     * timer wait.
     */
    private int mpostion;
    private TimeCount timeCount;
    private GroupedListAdapter group_adapter;
    /**
     * curPosition and prePosition track grid clicks, while curPosition2 and prePosition2 track
     * pager swipes; each pair lets the grid adapter mark the new cell and refresh the old one.
     */
    private int prePosition = 0;
    private int curPosition = 0;
    private TextView tv_no;
    private TextView tv_yes;
    /**
     * Saved page index restored in setData; stays 0 when nothing has been saved for this car type.
     */
    private int read_postion=0;
    private int page_num;//翻页的页数：已存入数据库的题目数，不超过题目总数
    private int curPosition2;
    private int prePosition2;
    private LinearLayout ll_shouchang;
    getQuestionInfo_result.DataBean dataBean1;

    @Override
    protected int getContentView() {
        return R.layout.activity_read;
    }

    @Override
    protected void initData() {
        // 60000 ms total with a 1000 ms interval, so about 60 polls of TheNote.is_last before the
        // timer runs out.
        timeCount = new TimeCount(60000, 1000);
        title = getIntent().getStringExtra("flg");
        all_num = getIntent().getStringExtra("all_num");
        tv_title_name.setText(title);
        token = TheUtils.getHuanCun(this, "token");
        car_type = TheUtils.getHuanCun(this, "car_type");
        // token, car_type and reqsub are sent as request headers on every call below.
        reqsub = TheUtils.getHuanCun(this, "reqsub");

        arr_list = new ArrayList<>();
        item_list = new ArrayList<>();
        datas = new ArrayList<>();
    }

    @Override
    protected void setData() {
        // Opened before any query in this activity and closed in onDestroy; every Realm read and
        // write below uses this instance.
        mRealm = Realm.getDefaultInstance();
        String read_postion_str = "";
        // Each car type has its own saved-position key; any other car_type leaves the string
        // empty, so reading starts at page 0.
        if (car_type.equals("CAR")) {
            read_postion_str = TheUtils.getHuanCun(this, "read_postion_CAR");
        } else if (car_type.equals("VAN")) {
            read_postion_str = TheUtils.getHuanCun(this, "read_postion_VAN");
        } else if (car_type.equals("PASSCAR")) {
            read_postion_str = TheUtils.getHuanCun(this, "read_postion_PASSCAR");
        } else if (car_type.equals("BICYCLE")) {
            read_postion_str = TheUtils.getHuanCun(this, "read_postion_BICYCLE");
        }



        //全部数据
        datas = mRealm.where(QuestionInfo_db.class).findAll();

        // An empty string means no position was saved yet; otherwise the stored text must be a
        // valid integer or parseInt throws.
        if (!read_postion_str.equals("")) {
            read_postion = Integer.parseInt(read_postion_str);
        }
        LogUtils.e("ggg", "datas.size========" + datas.size());

        update_tv();

        // Needs at least one stored row, and a saved index below datas.size(); otherwise get
        // throws IndexOutOfBoundsException.
        if (read_postion != 0) {
            autoId=datas.get(read_postion).getAutoId();
            bt_load_anwer.setText(read_postion + "/" + all_num);
        } else {
            autoId=datas.get(0).getAutoId();
            bt_load_anwer.setText("1/" + all_num);
            curPosition = 0;
        }


        //初始底栏
        initSlidingUoPanel();
        //初始化列表
        Htpp_getSubQuestionList();
        //初始化vp
        initReadViewPager();

        // Runs after initReadViewPager has set the adapter, because setCurrentItem on a pager with
        // no adapter does not move to the page.
        if(read_postion!=0){
            readerViewPager.setCurrentItem(read_postion,true);
        }

        iv_finish.setOnClickListener(this);
        ll_shouchang.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_finish:
                finish();
                break;

            //收藏
            case R.id.ll_shouchang:
                LogUtils.e("ggg","autoId===="+autoId);
                // Expects a row with the current autoId; if none is found, bean is null and the
                // copy below throws.
                QuestionInfo_db bean = mRealm.where(QuestionInfo_db.class).equalTo("autoId", autoId).findFirst();
                //新建一个bean
                QuestionInfo_db newInfo_bean = new QuestionInfo_db();
                // Builds an unmanaged copy with every field carried over, so the write below
                // replaces the whole row rather than editing the managed object outside a
                // transaction.
                newInfo_bean.setAutoId(bean.getAutoId());
                newInfo_bean.setQuestion(bean.getQuestion());
                newInfo_bean.setOption1(bean.getOption1());
                newInfo_bean.setOption2(bean.getOption2());
                newInfo_bean.setOption3(bean.getOption3());
                newInfo_bean.setOption4(bean.getOption4());
                newInfo_bean.setAnswer(bean.getAnswer());
                newInfo_bean.setExplain(bean.getExplain());
                newInfo_bean.setPic(bean.getPic());
                newInfo_bean.setType(bean.getType());
                newInfo_bean.setChapter(bean.getChapter());
                // Tags the saved row with the current car type, not the one already stored on the
                // row.
                newInfo_bean.setCar_type(car_type);
                if(bean.getError_answer()!=null){
                    newInfo_bean.setError_answer(bean.getError_answer());
                }
                // Flips is_col between 0 and 1 and updates the icon and label to match; any other
                // value changes neither the button nor is_col.
                if (bean.getIs_col() == 0) {
                    iv_collect.setImageResource(R.mipmap.icon_read_scok);
                    tv_collect.setText("已收藏");
                    newInfo_bean.setIs_col(1);
                } else if (bean.getIs_col() == 1) {
                    tv_collect.setText("收藏");
                    iv_collect.setImageResource(R.mipmap.icon_read_sc);
                    newInfo_bean.setIs_col(0);
                }

                newInfo_bean.setSuc(bean.getSuc());
                newInfo_bean.setFail(bean.getFail());
                newInfo_bean.setIdMin(bean.getIdMin());
                newInfo_bean.setIdMax(bean.getIdMax());
                newInfo_bean.setIs_do(bean.getIs_do());

                //写回数据库
                mRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // copyToRealmOrUpdate overwrites the row that has the same primary key, so
                        // repeated toggles never add duplicates.
                        realm.copyToRealmOrUpdate(newInfo_bean);
                    }
                });

                break;
        }
    }

    //获取二级分类接口
    private void Htpp_getSubQuestionList() {
        LogUtils.e("ggg", "reqtype==" + car_type);
        LogUtils.e("ggg", "reqsub==" + reqsub);
        // POSTs with auth and filter headers; the grouped grid exists only after this async reply
        // arrives, which is why later code checks group_adapter for null.
        OkHttpUtils.post().url(TheNote.getSubQuestionList)
                .addHeader("token", token)
                .addHeader("reqtype", car_type)
                .addHeader("reqsub", reqsub)
                .build()
                .execute(new GenericsCallback<getSubQuestionList_result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                        Toast.makeText(ReadActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(getSubQuestionList_result response, int id) {
                        // 2000 is the only code treated as success; any other code just shows the
                        // server's message, and the grid is never built.
                        if (response.getCode() == 2000) {
                            initList(response.getData());
                        } else {
                            Toast.makeText(ReadActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //题目清单接口
    private void Htpp_getTestQuestionList() {
        // Sends the same headers as the sub-list call and only logs the raw body.
        OkHttpUtils.post().url(TheNote.getTestQuestionList)
                .addHeader("token", token)
                .addHeader("reqtype", car_type)
                .addHeader("reqsub", reqsub)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("ggg", "================" + response);
                    }
                });
    }

    /**
     * Runs on the main thread, so the Realm reads and view updates triggered by TimeCount ticks
     * happen where the activity's Realm instance and views live.
     */
    private Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100 is the only message handled; it reloads the rows first so that update_data can
            // reach the index the user picked.
            if(msg.what==100){
                update_List();
                group_adapter.notifyPrePosition(mpostion);
                update_data();
            }
        }
    };



    //跳转到选中的题目
    private void update_data() {
        // Collapses the panel so the chosen question is visible after the jump.
        if (sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        // Moves autoId, the pager and the grid highlight to mpostion, then remembers it as
        // prePosition for the next grid click.
        autoId=datas.get(mpostion).getAutoId();
        curPosition = mpostion;
        readerViewPager.setCurrentItem(mpostion);
        group_adapter.notifyCurPosition(curPosition);
        group_adapter.notifyPrePosition(prePosition);
        prePosition = curPosition;

        // Saves the chosen index under the same per-type key that setData reads on the next
        // launch.
        if (car_type.equals("CAR")) {
            TheUtils.huanCun(ReadActivity.this, mpostion+"", "read_postion_CAR");
        } else if (car_type.equals("VAN")) {
            TheUtils.huanCun(ReadActivity.this, mpostion+"", "read_postion_VAN");
        } else if (car_type.equals("PASSCAR")) {
            TheUtils.huanCun(ReadActivity.this, mpostion+"", "read_postion_PASSCAR");
        } else if (car_type.equals("BICYCLE")) {
            TheUtils.huanCun(ReadActivity.this, mpostion+"", "read_postion_BICYCLE");
        }

        hintProgressDialog();
        // Stops the polling so TimeCount does not post message 100 again after the jump.
        timeCount.cancel();
    }

    //点击监听
    private void initList(final getSubQuestionList_result.DataBean dataBean) {
        // The adapter gets the list present at this moment; later reloads replace the field, not
        // the list the adapter holds.
        group_adapter = new GroupedListAdapter(this, dataBean, datas);
        recyclerView.setAdapter(group_adapter);
        group_adapter.setOnTopicClickListener(new GroupedListAdapter.OnTopicClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                // For example, with all_num "500" and 120 stored rows, any click waits for the
                // timer, whereas with all rows stored it jumps at once; all_num must be numeric.
                if (datas.size() < Integer.parseInt(all_num)) {
                    showProgressDialog("加载中...");
                    mpostion=position;
                    timeCount.start();
                } else {
                    mpostion=position;
                    update_data();
                }
            }

        });

        group_adapter.notifyCurPosition(read_postion);
        // Six cells per row; the layout manager takes the adapter so group headers can span the
        // full width.
        GroupedGridLayoutManager manager = new GroupedGridLayoutManager(this, 6, group_adapter);
        recyclerView.setLayoutManager(manager);
        sticky_layout.setSticky(true);

    }

    //初始化底部布局
    private void initSlidingUoPanel() {
        // The drag panel gets 70% of the screen height, for example 1344 px on a 1920 px display.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout dragView = findViewById(R.id.dragView);
        dragView.setLayoutParams(new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7F)));
        sliding_layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("", "onPanelStateChanged " + newState);
            }
        });

        // Tapping the faded area outside the panel collapses it.
        sliding_layout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    private void initReadViewPager() {
        // Page count never exceeds all_num or the stored rows: all_num "500" with 120 rows gives
        // 120 pages.
        page_num = Math.min(Integer.parseInt(all_num), datas.size());
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                ReadFragment read_fragment = ReadFragment.newInstance(datas.get(position));

                // ViewPager does not call onPageSelected for the first page when an adapter is
                // set, so the favourite button for page 0 is filled in here while autoId still
                // points at the first row.
                if(autoId==datas.get(0).getAutoId()){

                    if(datas.get(curPosition2).getIs_col()==0){
                        iv_collect.setImageResource(R.mipmap.icon_read_sc);
                        tv_collect.setText("收藏");
                    }else if (datas.get(curPosition2).getIs_col()==1){
                        iv_collect.setImageResource(R.mipmap.icon_read_scok);
                        tv_collect.setText("已收藏");
                    }
                }

                //题目操作回调
                read_fragment.setOnReadClickListener(new ReadFragment.ReadClickListener() {
                    @Override
                    public void onClick(String str) {
                        // "0" moves to the next page and reloads the rows; "1" refreshes the right
                        // and wrong counters and reloads the rows.
                        if (str.equals("0")) {
                            //下一页
                            int position = readerViewPager.getCurrentItem() + 1;
                            if (position < 0) {
                                position = 0;
                            }
                            // ViewPager clamps the index to the last page, so on page 119 of 120 a
                            // request for 120 stays on 119.
                            readerViewPager.setCurrentItem(position, true);
                            update_List();
                        } else if (str.equals("1")) {
                            update_tv();
                            update_List();
                        }
                    }
                });
                return read_fragment;
            }

            @Override
            public int getCount() {
                return page_num;
            }
        });

        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Slides the shadow with the swipe: width 1080 and offset 270 px puts it at x =
                // 810.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps autoId, the counters, the favourite button, the grid highlight and the
                // saved position in line with the page now shown.
                curPosition2 = position;
                autoId=datas.get(curPosition2).getAutoId();
                LogUtils.e("gggg","autoId==========="+autoId);
                // Shown as one-based: position 0 with all_num "500" reads "1/500".
                bt_load_anwer.setText((position + 1) + "/" + Integer.parseInt(all_num));
                update_tv();

                if(datas.get(curPosition2).getIs_col()==0){
                    iv_collect.setImageResource(R.mipmap.icon_read_sc);
                    tv_collect.setText("收藏");
                }else if (datas.get(curPosition2).getIs_col()==1){
                    iv_collect.setImageResource(R.mipmap.icon_read_scok);
                    tv_collect.setText("已收藏");
                }


                //刷新列表选中状态
                if (group_adapter != null) {
                    // group_adapter stays null until the sub-list request succeeds, so swipes
                    // before that only skip the grid update.
                    group_adapter.notifyCurPosition(curPosition2);
                    group_adapter.notifyPrePosition(prePosition2);
                }
                prePosition2 = curPosition2;

                if (car_type.equals("CAR")) {
                    TheUtils.huanCun(ReadActivity.this, curPosition2 + "", "read_postion_CAR");
                } else if (car_type.equals("VAN")) {
                    TheUtils.huanCun(ReadActivity.this, curPosition2 + "", "read_postion_VAN");
                } else if (car_type.equals("PASSCAR")) {
                    TheUtils.huanCun(ReadActivity.this, curPosition2 + "", "read_postion_PASSCAR");
                } else if (car_type.equals("BICYCLE")) {
                    TheUtils.huanCun(ReadActivity.this, curPosition2 + "", "read_postion_BICYCLE");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //返回拦截事件
    @Override
    public void onBackPressed() {
        // Back first collapses an open or anchored panel; only a collapsed panel lets the activity
        // close.
        if (sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {

            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and drops any queued message 100 before closing Realm, so no reload can
        // query a closed instance.
        timeCount.cancel();
        mhandler.removeMessages(100);
        mRealm.close();
    }

    private void update_tv() {

        // Counts answered rows by suc: rows with suc 1 go to tv_no and rows with suc 0 go to
        // tv_yes.
        List<QuestionInfo_db> wrong_list = mRealm.where(QuestionInfo_db.class).equalTo("is_do", 1).equalTo("suc", 1).findAll();
        List<QuestionInfo_db> right_list = mRealm.where(QuestionInfo_db.class).equalTo("is_do", 1).equalTo("suc", 0).findAll();
        tv_no.setText(wrong_list.size() + "");
        tv_yes.setText(right_list.size() + "");
    }

    //更新数据
    private void update_List() {
        // Re-queries so rows saved since the last load become pages; page_num is recomputed from
        // the new size.
        datas = mRealm.where(QuestionInfo_db.class).findAll();
        page_num = Math.min(Integer.parseInt(all_num), datas.size());
        // The pager must be told whenever getCount changes, or ViewPager throws
        // IllegalStateException on its next layout.
        readerViewPager.getAdapter().notifyDataSetChanged();
        if (group_adapter != null) {
            group_adapter.notifyPrePosition(curPosition);
        }
    }


    /**
     * Polling timer started by grid clicks while rows are still missing; update_data cancels it
     * once the jump is done.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发




        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.e("ggg", "TheNot======" + TheNote.is_last);
            // Posts message 100 on each tick once TheNote.is_last is 1; on earlier ticks it only
            // logs.
            if (TheNote.is_last == 1) {
               mhandler.sendEmptyMessage(100);
            }
        }
    }
}
