/*
 * Shows the user's collected questions (rows with is_col equal to 1) from the local Realm store.
 * The question bank is not fetched from a server here. update_data queries seven fixed chapters in
 * a set order and builds two things from them: a flat list that feeds a ViewPager of Sub4Fragment
 * pages, and grouped number entries for a six-column grid in a sliding-up panel. Both are filled
 * in the same chapter order, so a grid position and a pager index point to the same question. The
 * current position is saved in the cache under "collectsub4_postion" on every grid click or page
 * change, and setData reads it back on start. Toggling the collect flag writes the row in a Realm
 * transaction and restarts the activity so both lists are rebuilt. The Realm instance is opened in
 * setData and closed in onDestroy.
 */
package com.calnovex.jyjk.activitys;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Utils.LogUtils;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.adapter.CollectSub4ListAdapter;
import com.calnovex.jyjk.bean.getQuestionInfo_result;
import com.calnovex.jyjk.bean.getSubQuestionList_result;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.fragment.Sub4Fragment;
import com.calnovex.jyjk.utils.TheUtils;
import com.calnovex.jyjk.view.ReaderViewPager;
import com.calnovex.jyjk.view.SlidingUpPanelLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

//我的收藏
public class CollectSub4Activity extends BaseActivity {
    private String token;
    private String car_type;
    private String reqsub;
    private RelativeLayout iv_finish;
    private LinearLayout ll_shouchang;
    private RecyclerView recyclerView;
    private SlidingUpPanelLayout sliding_layout;
    private StickyHeaderLayout sticky_layout;
    private RMultiItemTypeAdapter<getSubQuestionList_result.DataBean.SubListBean> title_adapter;  //题号适配器
    private CollectSub4ListAdapter collectListAdapter;
    private ReaderViewPager readerViewPager;
    private Realm mRealm;
    /**
     * The sub4Id of the question currently shown. update_sc finds the row to toggle by this value,
     * so every grid click and page change must update it.
     */
    private int autoId;
    getQuestionInfo_result.DataBean dataBean1;
    private TextView tv_title_name;
    private TextView bt_load_anwer;
    private TextView tv_no;
    private TextView tv_yes;
    private ImageView iv_collect;
    private TextView tv_collect;
    /**
     * Tracks the selection made by grid clicks: after a click the adapter highlights curPosition
     * and clears prePosition, then prePosition takes the new value.
     */
    private int prePosition = 0;
    private int curPosition = 0;

    /**
     * The flat list of all collected rows in chapter order. Its index is both the pager page index
     * and the grid's position across all chapters.
     */
    private List<Sub4_db> datas;     //题目列表
    /**
     * Each of datas1 to datas7 holds one chapter's query result. update_data replaces them with
     * Realm query results, so the ArrayLists created in initData serve only until then.
     */
    private List<Sub4_db> datas1;     //题目列表
    private List<Sub4_db> datas2;     //题目列表
    private List<Sub4_db> datas3;     //题目列表
    private List<Sub4_db> datas4;     //题目列表
    private List<Sub4_db> datas5;     //题目列表
    private List<Sub4_db> datas6;     //题目列表
    private List<Sub4_db> datas7;     //题目列表
    /**
     * Holds 0 both when nothing was saved and when the first page was saved, so setData treats the
     * two cases alike.
     */
    private int collect_postion = 0; //上次浏览到的题目位置


    /**
     * Grid entries per chapter. They are created once in initData and only appended to in
     * update_data, which the shown code calls once per activity instance.
     */
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans, item_beans1, item_beans2, item_beans3, item_beans4, item_beans5, item_beans6, item_beans7; //题号

    @Override
    protected int getContentView() {
        return R.layout.activity_read;
    }

    @Override
    protected void initData() {
        tv_title_name.setText("我的收藏");
        token = TheUtils.getHuanCun(this, "token");
        car_type = TheUtils.getHuanCun(this, "car_type");
        reqsub = TheUtils.getHuanCun(this, "reqsub");

        datas = new ArrayList<Sub4_db>();

        datas1 = new ArrayList<Sub4_db>();
        datas2 = new ArrayList<Sub4_db>();
        datas3 = new ArrayList<Sub4_db>();
        datas4 = new ArrayList<Sub4_db>();
        datas5 = new ArrayList<Sub4_db>();
        datas6 = new ArrayList<Sub4_db>();
        datas7 = new ArrayList<Sub4_db>();


        item_beans = new ArrayList<getSubQuestionList_result.DataBean.SubListBean.ListBean>();
        item_beans1 = new ArrayList<getSubQuestionList_result.DataBean.SubListBean.ListBean>();
        item_beans2 = new ArrayList<getSubQuestionList_result.DataBean.SubListBean.ListBean>();
        item_beans3 = new ArrayList<getSubQuestionList_result.DataBean.SubListBean.ListBean>();
        item_beans4 = new ArrayList<getSubQuestionList_result.DataBean.SubListBean.ListBean>();
        item_beans5 = new ArrayList<getSubQuestionList_result.DataBean.SubListBean.ListBean>();
        item_beans6 = new ArrayList<getSubQuestionList_result.DataBean.SubListBean.ListBean>();
        item_beans7 = new ArrayList<getSubQuestionList_result.DataBean.SubListBean.ListBean>();

        String collectsub4_postion = TheUtils.getHuanCun(this, "collectsub4_postion");
        // An empty cached value leaves collect_postion at 0. A non-numeric value would make
        // Integer.parseInt throw NumberFormatException.
        if (!collectsub4_postion.equals("")) {
            collect_postion = Integer.parseInt(collectsub4_postion);
        }
    }


    @Override
    protected void setData() {
        // The rows placed into datas and datas1 to datas7 come from this instance and can be read
        // only until onDestroy closes it.
        mRealm = Realm.getDefaultInstance();
        // Must run before initReadViewPager, because the pager adapter takes both its page count
        // and its fragments from datas.
        update_data();  //查询收藏的数据
        update_tv();

        LogUtils.e("ggg", "datas.size===================" + datas.size());
        LogUtils.e("ggg", "collect_postion===================" + collect_postion);
        // When nothing is collected, autoId stays 0, the counter text is left unchanged and the
        // pager gets zero pages. Example: with 5 collected rows and a saved position of 7, autoId
        // comes from the last row (index 4).
        if (datas.size() > 0) {
            if (collect_postion != 0) {
                if (collect_postion >= datas.size()) {
                    autoId = datas.get(datas.size() - 1).getSub4Id();
                } else {
                    autoId = datas.get(collect_postion).getSub4Id();
                }
                // Here the counter shows the stored zero-based value. Whenever the pager reports a
                // selected page, onPageSelected rewrites it as position + 1.
                bt_load_anwer.setText(collect_postion + "/" + datas.size());
            } else {
                autoId = datas.get(0).getSub4Id();
                bt_load_anwer.setText("1" + "/" + datas.size());
            }

        }
        initSlidingUoPanel();
        initReadViewPager();

        // Only a non-zero saved position is restored, since the pager starts at page 0. Moving to
        // another page fires onPageSelected, which refreshes autoId, the counter, the collect icon
        // and the grid highlight, and saves the position again.
        if (collect_postion != 0) {
            readerViewPager.setCurrentItem(collect_postion, true);
        }

        iv_finish.setOnClickListener(this);
        ll_shouchang.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_shouchang:
                update_sc();
                break;
        }
    }



    /**
     * Binds the grouped chapter lists to the grid and makes each number jump the pager. The
     * position the adapter reports is used directly as an index into datas, which works because
     * update_data numbers the entries across all chapters in the same order it fills datas.
     */
    private void initList(List<getSubQuestionList_result.DataBean.SubListBean> subLists) {
        collectListAdapter = new CollectSub4ListAdapter(this, subLists,datas);
        recyclerView.setAdapter(collectListAdapter);
        collectListAdapter.setOnTopicClickListener(new CollectSub4ListAdapter.OnTopicClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                // Collapses an open panel first so the chosen question is visible behind it.
                if (sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                autoId = datas.get(position).getSub4Id();
                curPosition = position;
                readerViewPager.setCurrentItem(position);
                collectListAdapter.notifyCurPosition(curPosition);
                collectListAdapter.notifyPrePosition(prePosition);
                prePosition = curPosition;
                // Saves the clicked position under the same key onPageSelected uses, so reopening
                // the screen resumes at this question.
                TheUtils.huanCun(CollectSub4Activity.this, position + "", "collectsub4_postion");
            }
        });
        // Highlights the saved position when the grid is built, before any page has been selected.
        collectListAdapter.notifyCurPosition(collect_postion);
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(this, 6, collectListAdapter);   //6代表一行显示6个数字选项的意思
        recyclerView.setLayoutManager(gridLayoutManager);
        sticky_layout.setSticky(true);
    }


    private void initSlidingUoPanel() {
        // The drag view is 70% of the screen height; for example, a 2000-pixel screen gives a
        // 1400-pixel panel.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        LinearLayout dragView = findViewById(R.id.dragView);
        SlidingUpPanelLayout.LayoutParams lp = new SlidingUpPanelLayout.LayoutParams(SlidingUpPanelLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7f));
        dragView.setLayoutParams(lp);

        // Both callbacks only write to the log; they don't change panel behaviour.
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
            public void onClick(View view) {
                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }




    /**
     * Tracks the pager's selection separately from the grid-click pair; both pairs start at 0.
     */
    private int curPosition2, prePosition2;
    private ImageView shadowView;

    private void initReadViewPager() {
        // Creates one Sub4Fragment per entry in datas. getCount reads datas.size(), so the page
        // count follows that list.
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                LogUtils.e("ggg", "initReadViewPager==========" + position);
                Sub4Fragment sub4Fragment = Sub4Fragment.newInstance(datas.get(position));

                // Runs only while autoId still equals the first question's id, which is the state
                // before another page has been selected. curPosition2 is then 0, so the icon shows
                // the first question's is_col. An is_col value other than 0 or 1 leaves the icon
                // as it is.
                if (autoId == datas.get(0).getSub4Id()) {
                    if (datas.get(curPosition2).getIs_col() == 0) {
                        iv_collect.setImageResource(R.mipmap.icon_read_sc);
                        tv_collect.setText("收藏");
                    } else if (datas.get(curPosition2).getIs_col() == 1) {
                        iv_collect.setImageResource(R.mipmap.icon_read_scok);
                        tv_collect.setText("已收藏");
                    }
                }
                sub4Fragment.setOnReadClickListener(new Sub4Fragment.ReadClickListener() { //每一个item点击索引监听
                    @Override
                    public void onClick(String type) {
                        // Type "0" moves the pager one page forward with animation and type "1"
                        // recounts the totals. Any other value does nothing.
                        if (type.equals("0")) {
                            int currentItem = readerViewPager.getCurrentItem() + 1;
                            if (currentItem < 0) {
                                currentItem = 0;
                            }
                            readerViewPager.setCurrentItem(currentItem, true);
                            update_List();
                        } else if (type.equals("1")) {
                            update_tv();
                            update_List();
                        }
                    }
                });
                return sub4Fragment;
            }

            @Override
            public int getCount() {
                return datas.size();
            }
        });

        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Slides the shadow in step with the drag; for example, a width of 1080 and an
                // offset of 300 pixels place it at 780.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The one place that keeps autoId, the counter, the collect icon, the grid
                // highlight and the saved position in step with the pager.
                curPosition2 = position;
                autoId = datas.get(curPosition2).getSub4Id();
                // Shows the zero-based page as a one-based count; for example, page 2 of 10 shows
                // "3/10".
                bt_load_anwer.setText((position + 1) + "/" + datas.size());

                update_tv();
                if (datas.get(curPosition2).getIs_col() == 0) {
                    iv_collect.setImageResource(R.mipmap.icon_read_sc);
                    tv_collect.setText("收藏");
                } else if (datas.get(curPosition2).getIs_col() == 1) {
                    iv_collect.setImageResource(R.mipmap.icon_read_scok);
                    tv_collect.setText("已收藏");
                }

                // collectListAdapter is null when no chapter had collected rows, because initList
                // runs only for a non-empty chapter list.
                if (collectListAdapter != null) {
                    collectListAdapter.notifyCurPosition(curPosition2);
                    collectListAdapter.notifyPrePosition(prePosition2);

                }
                prePosition2 = curPosition2;

                TheUtils.huanCun(CollectSub4Activity.this, curPosition2 + "", "collectsub4_postion");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The first back press collapses an open panel; only a press with the panel collapsed
        // leaves the screen.
        if (sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each Realm.getDefaultInstance call must be matched by a close. After this, the rows held
        // in datas can no longer be read.
        mRealm.close();
    }



    /**
     * Toggles the collect flag of the question identified by autoId. It returns without any change
     * when no row matches.
     */
    private void update_sc() {
        final Sub4_db sub4_db = mRealm.where(Sub4_db.class).equalTo("sub4Id", autoId).findFirst();
        if (sub4_db == null) {
            return;
        }
        // Every field is copied into a new unmanaged object. copyToRealmOrUpdate then replaces the
        // stored row that has the same primary key, so a field left unset here would be written
        // with its default value.
        final Sub4_db newInfo_bean = new Sub4_db(); //重新new一个对象保存要修改的字段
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
        // Flips the flag, 0 to 1 or 1 to 0, and updates the icon and label to match. Any other
        // stored value leaves the new object's is_col at its default.
        if (sub4_db.getIs_col() == 0) {
            newInfo_bean.setIs_col(1);
            iv_collect.setImageResource(R.mipmap.icon_read_scok);
            tv_collect.setText("已收藏");
        } else if (sub4_db.getIs_col() == 1) {
            tv_collect.setText("收藏");
            iv_collect.setImageResource(R.mipmap.icon_read_sc);
            newInfo_bean.setIs_col(0);
        }
        // The error answer is copied only when it is non-null; otherwise the new object keeps its
        // default.
        if (sub4_db.getError_answer() != null) {
            newInfo_bean.setError_answer(sub4_db.getError_answer());
        }
        newInfo_bean.setSuc(sub4_db.getSuc());
        newInfo_bean.setFail(sub4_db.getFail());
        newInfo_bean.setIdMin(sub4_db.getIdMin());
        newInfo_bean.setIdMax(sub4_db.getIdMax());
        newInfo_bean.setIs_do(sub4_db.getIs_do());
        // executeTransaction runs the write and commits it before returning, so the restart below
        // reads the new flag.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(newInfo_bean);
            }
        });
        // Restarting rebuilds every list from Realm, so a question that was just un-collected
        // drops out. The saved position then reopens the pager there, or at the last remaining
        // question if that position is now past the end.
        startActivity(new Intent(this, CollectSub4Activity.class));
        finish();
    }


    /**
     * Fills datas and the grouped grid data chapter by chapter in a fixed order. Each query needs
     * is_col equal to 1 and an exact chapter string, so rows with any other chapter value never
     * appear here.
     */
    private void update_data() {
        datas.clear();

        List<getSubQuestionList_result.DataBean.SubListBean> subLists = new ArrayList<>();  //初始化数据
        getSubQuestionList_result.DataBean.SubListBean subListBean;

        datas1 = mRealm.where(Sub4_db.class).equalTo("is_col", 1).equalTo("chapter", "违法行为综合判断与案例分析").findAll();
        if (datas1.size() > 0) {
            subListBean = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean.setChapter("违法行为综合判断与案例分析");
            for (int i = 0; i < datas1.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas1.get(i).getSub4Id());
                // Numbers the first chapter's entries from 1.
                item_bean.setIndex(i + 1);
                item_beans1.add(item_bean);
            }
            subListBean.setList(item_beans1);
            subLists.add(subListBean);
            datas.addAll(datas1);
        }
        datas2 = mRealm.where(Sub4_db.class).equalTo("is_col", 1).equalTo("chapter", "安全行车常识").findAll();
        if (datas2.size() > 0) {
            subListBean = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean.setChapter("安全行车常识");
            // Offsets this chapter by the count of the chapter before it. For example, with 3 rows
            // in the first chapter and 2 here, these entries get numbers 4 and 5, each equal to
            // its index in datas plus 1.
            int index2 = 0;
            if (datas1.size() > 0) {
                index2 = datas1.size();
            }
            for (int i = 0; i < datas2.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas2.get(i).getSub4Id());
                item_bean.setIndex(index2 + i+1);
                item_beans2.add(item_bean);
            }
            subListBean.setList(item_beans2);
            subLists.add(subListBean);
            datas.addAll(datas2);
        }

        datas3 = mRealm.where(Sub4_db.class).equalTo("is_col", 1).equalTo("chapter", "常见交通标志、标线和交通手势辨识").findAll();
        if (datas3.size() > 0) {
            int index3 = 0;
            // Follows the same pattern: the offset is the total of all earlier chapters. With 3
            // and 2 before it, this chapter starts at 6.
            if (datas1.size() > 0 || datas2.size() > 0) {
                index3 = datas1.size() + datas2.size();
            }
            subListBean = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean.setChapter("常见交通标志、标线和交通手势辨识");
            for (int i = 0; i < datas3.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas3.get(i).getSub4Id());
                item_bean.setIndex(index3 + i + 1);
                item_beans3.add(item_bean);
            }
            subListBean.setList(item_beans3);
            subLists.add(subListBean);
            datas.addAll(datas3);
        }

        datas4 = mRealm.where(Sub4_db.class).equalTo("is_col", 1).equalTo("chapter", "驾驶职业道德和文明驾驶常识").findAll();
        if (datas4.size() > 0) {
            int index4 = 0;
            if (datas1.size() > 0 || datas2.size() > 0 || datas3.size() > 0) {
                index4 = datas1.size() + datas2.size() + datas3.size();
            }
            subListBean = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean.setChapter("驾驶职业道德和文明驾驶常识");
            for (int i = 0; i < datas4.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas4.get(i).getSub4Id());
                item_bean.setIndex(index4 + i +1);
                item_beans4.add(item_bean);
            }
            subListBean.setList(item_beans4);
            subLists.add(subListBean);
            datas.addAll(datas4);
        }

        datas5 = mRealm.where(Sub4_db.class).equalTo("is_col", 1).equalTo("chapter", "恶劣气候和复杂道路条件下驾驶常识").findAll();
        if (datas5.size() > 0) {
            int index5 = 0;
            if (datas1.size() > 0 || datas2.size() > 0 || datas3.size() > 0 || datas4.size() > 0) {
                index5 = datas1.size() + datas2.size() + datas3.size() + datas4.size();
            }
            subListBean = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean.setChapter("恶劣气候和复杂道路条件下驾驶常识");
            for (int i = 0; i < datas5.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas5.get(i).getSub4Id());
                item_bean.setIndex(index5 + i+1);
                item_beans5.add(item_bean);
            }
            subListBean.setList(item_beans5);
            subLists.add(subListBean);
            datas.addAll(datas5);
        }

        datas6 = mRealm.where(Sub4_db.class).equalTo("is_col", 1).equalTo("chapter", "紧急情况下避险常识").findAll();
        if (datas6.size() > 0) {
            int index6 = 0;
            if (datas1.size() > 0 || datas2.size() > 0 || datas3.size() > 0 || datas4.size() > 0 || datas5.size() > 0) {
                index6 = datas1.size() + datas2.size() + datas3.size() + datas4.size() + datas5.size();
            }
            subListBean = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean.setChapter("紧急情况下避险常识");
            for (int i = 0; i < datas6.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas6.get(i).getSub4Id());
                item_bean.setIndex(index6 + i+1);
                item_beans6.add(item_bean);
            }
            subListBean.setList(item_beans6);
            subLists.add(subListBean);
            datas.addAll(datas6);
        }

        datas7 = mRealm.where(Sub4_db.class).equalTo("is_col", 1).equalTo("chapter", "交通事故救护及常见危化品处置常识").findAll();
        if (datas7.size() > 0) {
            int index7 = 0;
            if (datas1.size() > 0 || datas2.size() > 0 || datas3.size() > 0 || datas4.size() > 0 || datas5.size() > 0 || datas6.size() > 0) {
                index7 = datas1.size() + datas2.size() + datas3.size() + datas4.size() + datas5.size() + datas6.size();
            }
            subListBean = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean.setChapter("交通事故救护及常见危化品处置常识");
            for (int i = 0; i < datas7.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas7.get(i).getSub4Id());
                item_bean.setIndex(index7 + i+1);
                item_beans7.add(item_bean);
            }
            subListBean.setList(item_beans7);
            subLists.add(subListBean);
            datas.addAll(datas7);
        }

        // The grid adapter is set only when at least one chapter has collected rows.
        if (subLists.size() > 0) {
            initList(subLists);
        }
    }

    /**
     * Counts all collected rows with suc equal to 1 into tv_no and those with suc equal to 0 into
     * tv_yes. Rows with any other suc value appear in neither count. It runs at start, on each
     * page change and when a fragment reports type "1".
     */
    private void update_tv() {
        List<Sub4_db> wrong_list = mRealm.where(Sub4_db.class).equalTo("is_col", 1).equalTo("suc", 1).findAll();
        List<Sub4_db> right_list = mRealm.where(Sub4_db.class).equalTo("is_col", 1).equalTo("suc", 0).findAll();
        tv_no.setText(wrong_list.size() + "");
        tv_yes.setText(right_list.size() + "");
    }

    private void update_List() {
    }

}
