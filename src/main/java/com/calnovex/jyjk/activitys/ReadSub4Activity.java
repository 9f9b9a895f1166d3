/*
 * Shows the stored Sub4_db question records one per page in a swipeable pager, with a slide-up
 * panel holding a grouped six-column grid of question numbers fetched from the server. setData
 * opens Realm and loads every Sub4_db into datas, then init_view restores the cached page index,
 * requests the grid data and builds the pager. The pager and the grid are kept in step through
 * autoId, the position fields and the cached "sub4_postion" key, so swiping or tapping a number
 * moves both and saves the place. If the grid is tapped before all_num records are stored, a
 * one-minute timer polls a shared flag, and a handler message then reloads the records and jumps.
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
import com.calnovex.jyjk.adapter.Sub4ListAdapter;
import com.calnovex.jyjk.bean.getQuestionInfo_result;
import com.calnovex.jyjk.bean.getSubQuestionList_result;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.fragment.Sub4Fragment;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.utils.TheUtils;
import com.calnovex.jyjk.view.ReaderViewPager;
import com.calnovex.jyjk.view.SlidingUpPanelLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReadSub4Activity extends BaseActivity {
    /**
     * 侧滑
     */
    private SlidingUpPanelLayout sliding_layout;
    /**
     * header区
     */
    private RelativeLayout iv_finish;
    private TextView bt_load_anwer;
    private TextView tv_title_name;
    private ImageView iv_collect;
    private StickyHeaderLayout sticky_layout;
    private RecyclerView recyclerView;
    private Sub4ListAdapter group_adapter;
    private RMultiItemTypeAdapter<getSubQuestionList_result.DataBean.SubListBean> title_adapter;
    private List<getSubQuestionList_result.DataBean.SubListBean> arr_list;
    private List<String> item_list;
    private TextView tv_no;
    private TextView tv_yes;
    private LinearLayout ll_shouchang;
    private ReaderViewPager readerViewPager;
    private ImageView shadowView;
    getQuestionInfo_result.DataBean dataBean1;

    @Override
    protected int getContentView() {
        return R.layout.activity_read;
    }

    private String token;
    private String car_type;
    private String reqsub;
    private String title;

    /**
     * prePosition and curPosition follow the grid cell chosen by tapping, and mpostion holds the
     * tapped index until update_data runs, which can be a timer tick later.
     */
    private int prePosition = 0;
    private int curPosition = 0;
    private int mpostion;
    /**
     * =======数据库内容
     */
    private List<Sub4_db> datas;
    private List<Sub4_db> questionInfo_dbs;
    private Realm mRealm;
    private String all_num;
    private TextView tv_collect;
    private TimeCount timeCount;

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("flg");
        tv_title_name.setText(title);
        token = TheUtils.getHuanCun(this, "token");
        car_type = TheUtils.getHuanCun(this, "car_type");
        reqsub = TheUtils.getHuanCun(this, "reqsub");
        all_num = getIntent().getStringExtra("all_num");
        // Sixty seconds, ticking once per second; it is started only by a grid tap while fewer
        // records are stored than all_num, and update_data cancels it.
        timeCount = new TimeCount(60000, 1000);

        arr_list = new ArrayList<>();
        item_list = new ArrayList<>();
        datas = new ArrayList<>();
        questionInfo_dbs = new ArrayList<>();
        // Restores the page index saved by update_data or onPageSelected; an empty cached value
        // leaves read_postion at 0, meaning the first question.
        String huanCun = TheUtils.getHuanCun(this, "sub4_postion");
        if (!huanCun.equals("")) {
            read_postion = Integer.parseInt(huanCun);
        }

    }

    @Override
    protected void setData() {
        // This instance serves every query in the activity and is closed in onDestroy, so setData
        // must run before any click or callback touches mRealm.
        mRealm = Realm.getDefaultInstance();
        datas = mRealm.where(Sub4_db.class).findAll();

        init_view();
        iv_finish.setOnClickListener(this);
        ll_shouchang.setOnClickListener(this);
    }

    private void init_view() {
        update_tv();
        // With no stored records autoId stays 0 and the counter label keeps its layout text.
        if (datas.size() > 0) {
            if (read_postion != 0) {
                // A cached index past the end, e.g. 600 with 500 records stored, falls back to the
                // id of the last record, index 499.
                if (read_postion >= datas.size()) {
                    autoId = datas.get(datas.size() - 1).getSub4Id();
                } else {
                    autoId = datas.get(read_postion).getSub4Id();
                }
                // all_num must be an integer string, or parseInt throws here and in every later
                // label update.
                bt_load_anwer.setText(read_postion + "/" + Integer.parseInt(all_num));
            } else {
                autoId = datas.get(0).getSub4Id();
                bt_load_anwer.setText("1/" + Integer.parseInt(all_num));
                curPosition = 0;
            }
        }
        initSlidingUoPanel();

        // The grid adapter is only built when this request answers, while the pager is built at
        // once, so pager callbacks check group_adapter for null.
        Htpp_getSubQuestionList();
        initReadViewPager();
        // Runs after initReadViewPager because ViewPager needs its adapter before it can move; the
        // move fires onPageSelected, which sets the label and icon and re-saves the index.
        if (read_postion != 0) {
            readerViewPager.setCurrentItem(read_postion, true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_shouchang:
                // 收藏
                Sub4_db sub4_db = mRealm.where(Sub4_db.class).equalTo("sub4Id", autoId).findFirst();
                final Sub4_db newInfo_bean = new Sub4_db();
                newInfo_bean.setSub4Id(sub4_db.getSub4Id());
                newInfo_bean.setQuestion(sub4_db.getQuestion());
                newInfo_bean.setOption1(sub4_db.getOption1());
                newInfo_bean.setOption2(sub4_db.getOption2());
                newInfo_bean.setOption3(sub4_db.getOption3());
                newInfo_bean.setOption4(sub4_db.getOption4());
                newInfo_bean.setAnswer(sub4_db.getAnswer());
                newInfo_bean.setExplain(sub4_db.getExplain());
                newInfo_bean.setPic(sub4_db.getPic());
                newInfo_bean.setType(sub4_db.getType());
                newInfo_bean.setChapter(sub4_db.getChapter());
                // The error answer is copied only when one is stored.
                if (sub4_db.getError_answer() != null) {
                    newInfo_bean.setError_answer(sub4_db.getError_answer());
                }

                // Flips is_col between 0 and 1 and switches the icon and label to match the new
                // value.
                if (sub4_db.getIs_col() == 0) {
                    iv_collect.setImageResource(R.mipmap.icon_read_scok);
                    tv_collect.setText("已收藏");
                    newInfo_bean.setIs_col(1);
                } else if (sub4_db.getIs_col() == 1) {
                    tv_collect.setText("收藏");
                    iv_collect.setImageResource(R.mipmap.icon_read_sc);
                    newInfo_bean.setIs_col(0);
                }
                newInfo_bean.setSuc(sub4_db.getSuc());
                newInfo_bean.setFail(sub4_db.getFail());
                newInfo_bean.setIdMin(sub4_db.getIdMin());
                newInfo_bean.setIdMax(sub4_db.getIdMax());
                newInfo_bean.setIs_do(sub4_db.getIs_do());
                mRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(newInfo_bean);
                    }
                });
                break;
        }
    }


    /**
     * Posts with the cached token, car type and subject as headers; the response only feeds the
     * grid, while the pager reads Realm.
     */
    private void Htpp_getSubQuestionList() {
        OkHttpUtils
                .post()
                .url(TheNote.getSubQuestionList)
                .addHeader("token", token)
                .addHeader("reqtype", car_type)
                .addHeader("reqsub", reqsub)
                .build()
                .execute(new GenericsCallback<getSubQuestionList_result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                        Toast.makeText(ReadSub4Activity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onResponse(getSubQuestionList_result beans, int id) {
                        // 2000 is the success code; only then is the grid built and the progress
                        // dialog hidden, other codes show the server message.
                        if (beans.getCode() == 2000) {
                            initList(beans.getData());
                            hintProgressDialog();
                        } else {
                            Toast.makeText(ReadSub4Activity.this, beans.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    private int read_postion = 0;

    private void initList(getSubQuestionList_result.DataBean bean) {


        // The adapter gets both the server grouping and the Realm records, so grid cells can
        // reflect the stored state of each question.
        group_adapter = new Sub4ListAdapter(this, bean, datas);
        recyclerView.setAdapter(group_adapter);
        group_adapter.setOnTopicClickListener(new Sub4ListAdapter.OnTopicClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, final int position) {

                // Example: with all_num "1300" and 500 records stored, a tap shows the dialog and
                // waits on the timer; once 1300 are stored, the tap jumps at once.
                if(datas.size() < Integer.parseInt(all_num)){
                    showProgressDialog("加载中...");
                    mpostion = position;
                    timeCount.start();
                }else{
                    mpostion = position;
                    update_data();
                }
            }
        });

        // Highlights the cell for the restored page before the grid is shown.
        group_adapter.notifyCurPosition(read_postion);
        // Six columns per row, with group headers laid out by the grouped adapter.
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(this, 6, group_adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        sticky_layout.setSticky(true);

    }


    /**
     * The Handler is created on the main thread with the activity, so its message work touches
     * views safely.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 is sent only by TimeCount.onTick.
            if (msg.what == 100) {
                // update_List runs first so datas holds the newly stored records before
                // update_data reads datas.get(mpostion).
                update_List();
                group_adapter.notifyPrePosition(mpostion);
                update_data();
            }
        }
    };
    /**
     * Moves both the pager and the grid to mpostion, saves it as the resume index and stops the
     * waiting state begun by a grid tap.
     */
    private void update_data(){
        // Collapses the grid panel so the chosen question is visible.
        if (sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        autoId = datas.get(mpostion).getSub4Id();
        curPosition = mpostion;
        readerViewPager.setCurrentItem(mpostion);
        group_adapter.notifyCurPosition(curPosition);
        // The old cell is refreshed after the new one is marked, and prePosition is then advanced
        // so the next tap clears this cell.
        group_adapter.notifyPrePosition(prePosition);
        prePosition = curPosition;
        TheUtils.huanCun(this, mpostion + "", "sub4_postion");
        hintProgressDialog();
        // Cancelling here stops the timer sending more 100 messages, since each tick sends one
        // while the flag stays 1.
        timeCount.cancel();
    }

    private void initSlidingUoPanel() {
        // The panel is sized to 70% of the screen height, e.g. 1920 px gives 1344 px.
        int heigh = getWindowManager().getDefaultDisplay().getHeight();


        final LinearLayout dragView = findViewById(R.id.dragView);


        dragView.setLayoutParams(new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((heigh) * 0.7f)));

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

        // Tapping the faded area outside the open panel collapses it.
        sliding_layout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    /**
     * Pager positions, kept apart from the grid-tap positions above.
     */
    private int curPosition2;
    private int prePosition2;
    /**
     * Sub4Id of the question on screen; the collect toggle uses it to find the row to update.
     */
    private int autoId;
    private int page_num;//翻页的页数：已存入数据库的题目数，不超过题目总数

    private void initReadViewPager() {
        // Example: all_num "1300" with 500 records stored gives 500 pages; update_List raises this
        // as more records arrive.
        page_num = Math.min(Integer.parseInt(all_num), datas.size());
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Sub4Fragment fragment = Sub4Fragment.newInstance(datas.get(position));

                // When autoId is still the first record's id the icon is set here, because
                // ViewPager does not call onPageSelected for the page it opens on.
                if (autoId == datas.get(0).getSub4Id()) {
                    if (datas.get(curPosition2).getIs_col() == 0) {
                        iv_collect.setImageResource(R.mipmap.icon_read_sc);
                        tv_collect.setText("收藏");
                    } else if (datas.get(curPosition2).getIs_col() == 1) {
                        iv_collect.setImageResource(R.mipmap.icon_read_scok);
                        tv_collect.setText("已收藏");
                    }
                }

                fragment.setOnReadClickListener(new Sub4Fragment.ReadClickListener() {
                    @Override
                    public void onClick(String result) {
                        //result 0 下一题 1重新加载
                        if (result.equals("0")) {
                            // The next page index; when it is past the last page, ViewPager keeps
                            // it within range.
                            int currentItem = readerViewPager.getCurrentItem() + 1;
                            if (currentItem < 0) {
                                currentItem = 0;
                            }
                            readerViewPager.setCurrentItem(currentItem, true);
                            // Reloaded after moving so page_num grows if more records have been
                            // stored since.
                            update_List();
                        } else if (result.equals("1")) {
                            // Refreshes the answered counts and then the records and page count.
                            update_tv();
                            update_List();
                        }


                    }
                });


                return fragment;
            }

            @Override
            public int getCount() {
                // page_num is recomputed before every notifyDataSetChanged, so the pager never
                // asks for an index outside datas.
                return page_num;
            }
        });

        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the shadow at the incoming page's edge, e.g. width 1080 px and offset 300
                // px place it at 780 px.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection moves autoId, the label, the counts, the collect icon and the
                // grid highlight to the new page, then saves it as the resume index.
                curPosition2 = position;
                autoId = datas.get(curPosition2).getSub4Id();
                // The label is one-based, so page 0 shows "1/1300" when all_num is 1300.
                bt_load_anwer.setText((position + 1) + "/" + Integer.parseInt(all_num));
                update_tv();
                if (datas.get(curPosition2).getIs_col() == 0) {
                    iv_collect.setImageResource(R.mipmap.icon_read_sc);
                    tv_collect.setText("收藏");
                } else if (datas.get(curPosition2).getIs_col() == 1) {
                    iv_collect.setImageResource(R.mipmap.icon_read_scok);
                    tv_collect.setText("已收藏");
                }
                // The grid may not exist yet while the question list request is pending.
                if (group_adapter != null) {
                    group_adapter.notifyCurPosition(curPosition2);
                    group_adapter.notifyPrePosition(prePosition2);
                }
                prePosition2 = curPosition2;
                TheUtils.huanCun(ReadSub4Activity.this, curPosition2 + "", "sub4_postion");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open panel and only leaves the activity when the panel is
        // already collapsed.
        if (sliding_layout != null &&
                (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped before pending messages are removed, so no tick can queue a new 100
        // after the removal and before Realm is closed.
        timeCount.cancel();
        mhandler.removeMessages(100);
        mRealm.close();
    }

    /**
     * Counts answered records (is_do 1) split by suc: suc 1 goes to tv_no and suc 0 to tv_yes.
     */
    private void update_tv() {
        //err
        RealmResults<Sub4_db> e_data = mRealm.where(Sub4_db.class).equalTo("is_do", 1).equalTo("suc", 1).findAll();
        //right
        RealmResults<Sub4_db> r_data = mRealm.where(Sub4_db.class).equalTo("is_do", 1).equalTo("suc", 0).findAll();
        tv_no.setText(e_data.size() + "");
        tv_yes.setText(r_data.size() + "");
    }

    /**
     * Requeries all records and the page count, then refreshes the pager and redraws the grid cell
     * at curPosition.
     */
    private void update_List() {
        datas = mRealm.where(Sub4_db.class).findAll();
        page_num = Math.min(Integer.parseInt(all_num), datas.size());
        readerViewPager.getAdapter().notifyDataSetChanged();
        if (group_adapter != null) {
            group_adapter.notifyPrePosition(curPosition);
        }
    }

    /**
     * Inner class, so its ticks can reach mhandler; onFinish does nothing, so no jump happens
     * unless the flag reaches 1 within the 60 seconds.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程中触发
            LogUtils.e("ggg", "TheNot======" + TheNote.is_last);
            // Only when the shared TheNote.is_sub4 flag is 1 does a tick ask the handler to reload
            // and jump.
            if(TheNote.is_sub4 == 1){
                mhandler.sendEmptyMessage(100);
            }

        }
    }

}
