/*
 * Shows the questions the user has collected (is_col equal to 1) in the Realm database as
 * swipeable ReadFragment pages, with a grid index in a sliding-up panel. setData opens the default
 * Realm, then update_data fills the flat list datas in fixed chapter order and builds the grouped
 * beans for CollectListAdapter. After that the panel and pager are wired up. Pager pages, grid
 * cells and the cached "collect_postion" value all index into datas, and autoId follows the
 * question on screen. Toggling collection rewrites that question's Realm record and restarts the
 * activity, which rebuilds every list from the database.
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
import com.calnovex.jyjk.adapter.CollectListAdapter;
import com.calnovex.jyjk.bean.getQuestionInfo_result;
import com.calnovex.jyjk.bean.getSubQuestionList_result;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.fragment.ReadFragment;
import com.calnovex.jyjk.utils.TheUtils;
import com.calnovex.jyjk.view.ReaderViewPager;
import com.calnovex.jyjk.view.SlidingUpPanelLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 功        能：我的收藏
 */
public class CollectActivity extends BaseActivity {
    private TextView tv_title_name;
    private RelativeLayout iv_finish;
    private RecyclerView recyclerView;
    private SlidingUpPanelLayout sliding_layout;
    private StickyHeaderLayout sticky_layout;
    private ReaderViewPager readerViewPager;
    private LinearLayout ll_shouchang;
    private TextView tv_collect, tv_no, tv_yes, bt_load_anwer;
    private ImageView iv_collect, shadowView;
    private String token;
    /**
     * Flat list of every collected question in chapter order; a position here is the pager page
     * and the grid cell for the same question.
     */
    private List<QuestionInfo_db> datas;
    /**
     * Per-chapter query results; their sizes are summed in update_data to offset the running
     * question numbers of later chapters.
     */
    private List<QuestionInfo_db> datas1;
    private List<QuestionInfo_db> datas2;
    private List<QuestionInfo_db> datas3;
    private List<QuestionInfo_db> datas4;
    private List<QuestionInfo_db> datas5;
    getQuestionInfo_result.DataBean dataBean1;
    private CollectListAdapter collectListAdapter;
    private RMultiItemTypeAdapter<getSubQuestionList_result.DataBean.SubListBean> title_adapter;
    /**
     * Per-chapter index beans handed to the grid adapter; they are filled by update_data, which
     * runs once for each activity instance.
     */
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans1;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans2;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans3;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans4;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans5;
    /**
     * Grid-click highlight state: the cell just tapped and the one tapped before it, so the
     * adapter can redraw both.
     */
    private int prePosition = 0;
    /**
     * Pager highlight state: the page selected last time, passed to the adapter so its old
     * highlight can be cleared.
     */
    private int prePosition2;
    private int curPosition = 0;
    private int curPosition2;
    /**
     * Key of the question currently shown; update_sc uses it to find the Realm record whose
     * collected flag it toggles.
     */
    private int autoId;
    /**
     * Saved page index read back from the cache; stays 0 when nothing has been saved yet.
     */
    private int collect_postion = 0;
    private Realm mRealm;
    private String car_type;
    private String reqsub;

    @Override
    protected int getContentView() {
        return R.layout.activity_read;
    }

    @Override
    protected void initData() {
        tv_title_name.setText("我的收藏");
        token = TheUtils.getHuanCun(CollectActivity.this, "token");
        car_type = TheUtils.getHuanCun(this, "car_type");
        reqsub = TheUtils.getHuanCun(this, "reqsub");

        datas = new ArrayList<>();
        datas1 = new ArrayList<>();
        datas2 = new ArrayList<>();
        datas3 = new ArrayList<>();
        datas4 = new ArrayList<>();
        datas5 = new ArrayList<>();
        item_beans = new ArrayList<>();
        item_beans1 = new ArrayList<>();
        item_beans2 = new ArrayList<>();
        item_beans3 = new ArrayList<>();
        item_beans4 = new ArrayList<>();
        item_beans5 = new ArrayList<>();

        // This class only ever caches the value as position + "", so parseInt reads back a page
        // index; an empty string means no position was saved.
        String huanCun = TheUtils.getHuanCun(this, "collect_postion");
        if (!huanCun.equals("")) {
            collect_postion = Integer.parseInt(huanCun);
        }

    }


    @Override
    protected void setData() {
        // The Realm must be open before update_data and update_tv, because both query it; it is
        // closed again in onDestroy.
        mRealm = Realm.getDefaultInstance();

        update_data();
        update_tv();
        LogUtils.e("ggg", "datas.size===================" + datas.size());
        LogUtils.e("ggg", "collect_postion===================" + collect_postion);
        // With no collected questions, autoId keeps its old value and the counter text is left
        // unchanged.
        if (datas.size() > 0) {
            if (collect_postion != 0) {
                // A saved index past the end can occur after questions are uncollected, so it is
                // clamped to the last one; e.g. saved 7 with 5 questions reads index 4.
                if (collect_postion >= datas.size()) {
                    autoId = datas.get(datas.size() - 1).getAutoId();
                } else {
                    autoId = datas.get(collect_postion).getAutoId();
                }

                // The stored index itself is shown here, e.g. saved 3 of 10 gives "3/10";
                // onPageSelected later rewrites the label as position + 1.
                bt_load_anwer.setText(collect_postion + "/" + datas.size());
            } else {
                autoId = datas.get(0).getAutoId();
                bt_load_anwer.setText("1/" + datas.size());
            }
        }


        initSlidingUoPanel();
        initReadViewPager();
        // Runs after the adapter is set, so the jump fires onPageSelected, which syncs autoId, the
        // label, the collect icon and the grid highlight.
        if (collect_postion!=0){
            readerViewPager.setCurrentItem(collect_postion, true);
        }

        iv_finish.setOnClickListener(this);
        ll_shouchang.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both ids are registered as click targets at the end of setData.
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
     * Builds the grouped grid from chapter beans plus the flat datas list; the click position the
     * adapter reports is used directly as an index into datas.
     */
    private void initList(final List<getSubQuestionList_result.DataBean.SubListBean> beans) {
        collectListAdapter = new CollectListAdapter(CollectActivity.this, beans, datas);
        recyclerView.setAdapter(collectListAdapter);

        collectListAdapter.setOnTopicClickListener(new CollectListAdapter.OnTopicClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                // Collapses the open panel so the chosen page is not hidden behind the grid.
                if (sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                autoId = datas.get(position).getAutoId();

                curPosition = position;
                // Moving the pager also fires onPageSelected, which caches the position again and
                // updates the pager-side highlight.
                readerViewPager.setCurrentItem(position);
                // Both the new and the previous cell are notified so one is highlighted and the
                // other cleared; prePosition is then kept for the next tap.
                collectListAdapter.notifyCurPosition(curPosition);
                collectListAdapter.notifyPrePosition(prePosition);
                prePosition = curPosition;
                // Caches the tapped position so a restart or the next visit opens on this
                // question.
                TheUtils.huanCun(CollectActivity.this,position+"","collect_postion");
            }
        });

        // Highlights the restored position before the first layout.
        collectListAdapter.notifyCurPosition(collect_postion);
        // Lays out the grid cells six to a row, with the adapter passed to the grouped layout
        // manager.
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(this, 6, collectListAdapter);
        recyclerView.setLayoutManager(layoutManager);

        // Keeps the current chapter header pinned while the grid scrolls.
        sticky_layout.setSticky(true);
    }


    private void initSlidingUoPanel() {
        // The panel is sized to 70% of the display height; on a 1920-pixel screen that is 1344
        // pixels.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout dragView = findViewById(R.id.dragView);
        SlidingUpPanelLayout.LayoutParams params = new SlidingUpPanelLayout.LayoutParams(SlidingUpPanelLayout.LayoutParams.MATCH_PARENT, (int) (height * 0.7f));
        dragView.setLayoutParams(params);

        // The slide listener only logs offsets and states; it does not change any state.
        sliding_layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("", "onPanelSlide, offset " + slideOffset);

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, final SlidingUpPanelLayout.PanelState newState) {
                Log.i("", "onPanelStateChanged " + newState);
            }
        });
        // Tapping the faded area outside the panel closes it.
        sliding_layout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            }
        });
    }

    private void initReadViewPager() {
        // Pages are created on demand from datas; getCount returns datas.size(), so with nothing
        // collected getItem is never called.
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                LogUtils.e("ggg", "initReadViewPager==========" + position);
                ReadFragment readFragment = ReadFragment.newInstance(datas.get(position));
                //收藏状态
                if (autoId == datas.get(0).getAutoId()) {
                    if (datas.get(curPosition2).getIs_col() == 0) {
                        iv_collect.setImageResource(R.mipmap.icon_read_sc);
                        tv_collect.setText("收藏");
                    } else if (datas.get(curPosition2).getIs_col() == 1) {
                        iv_collect.setImageResource(R.mipmap.icon_read_scok);
                        tv_collect.setText("已收藏");
                    }
                }
                readFragment.setOnReadClickListener(new ReadFragment.ReadClickListener() {
                    @Override
                    public void onClick(String str) {
                        // A "0" from the fragment moves one page forward, while a "1" only
                        // refreshes the answered counts.
                        if (str.equals("0")) {
                            // This local variable hides the field of the same name, so the
                            // grid-click state is left untouched.
                            int curPosition = readerViewPager.getCurrentItem() + 1;
                            if (curPosition < 0) {
                                curPosition = 0;
                            }
                            readerViewPager.setCurrentItem(curPosition,true);
                            update_List();
                        } else if (str.equals("1")) {
                            update_tv();
                            update_List();
                        }
                    }
                });

                return readFragment;
            }

            @Override
            public int getCount() {
                return datas.size();
            }
        });
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The shadow starts at the pager's right edge and moves left as the page is
                // dragged; e.g. width 1080, dragged 300 pixels, gives a translation of 780.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                // This is the one place where autoId follows swipes, so update_sc always toggles
                // the question on screen.
                curPosition2 = position;
                autoId = datas.get(curPosition2).getAutoId();
                // The label is 1-based: position 4 of 10 shows "5/10".
                bt_load_anwer.setText((position + 1) + "/" + datas.size());
                update_tv();

                //收藏状态
                if (datas.get(curPosition2).getIs_col() == 0) {
                    iv_collect.setImageResource(R.mipmap.icon_read_sc);
                    tv_collect.setText("收藏");
                } else if (datas.get(curPosition2).getIs_col() == 1) {
                    iv_collect.setImageResource(R.mipmap.icon_read_scok);
                    tv_collect.setText("已收藏");
                }
                // The adapter exists only if update_data found at least one chapter with collected
                // questions.
                if (collectListAdapter != null) {
                    collectListAdapter.notifyCurPosition(curPosition2);
                    collectListAdapter.notifyPrePosition(prePosition2);
                }
                prePosition2 = curPosition2;

                // Caches the page so the activity reopens here, including after update_sc restarts
                // it.
                TheUtils.huanCun(CollectActivity.this,position+"","collect_postion");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open or anchored panel, and only leaves the activity when the panel
        // is already collapsed.
        if (sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in setData; results obtained from it must not be used after
        // this.
        mRealm.close();
    }

    private void update_sc() {

        // Returns without change when no record matches autoId, for example when no question was
        // ever selected.
        QuestionInfo_db questionInfo_db = mRealm.where(QuestionInfo_db.class).equalTo("autoId", autoId).findFirst();
        if (questionInfo_db == null) {
            return;
        }
        // An unmanaged copy is built and written with copyToRealmOrUpdate, which replaces the
        // whole stored object by primary key. Any field of QuestionInfo_db not copied here is
        // therefore written as the new object's default, so a new field must be added to this
        // list.
        final QuestionInfo_db info_bean = new QuestionInfo_db();

        info_bean.setAutoId(questionInfo_db.getAutoId());
        info_bean.setQuestion(questionInfo_db.getQuestion());
        info_bean.setOption1(questionInfo_db.getOption1());
        info_bean.setOption2(questionInfo_db.getOption2());
        info_bean.setOption3(questionInfo_db.getOption3());
        info_bean.setOption4(questionInfo_db.getOption4());
        info_bean.setAnswer(questionInfo_db.getAnswer());
        info_bean.setExplain(questionInfo_db.getExplain());
        info_bean.setPic(questionInfo_db.getPic());
        info_bean.setType(questionInfo_db.getType());
        info_bean.setChapter(questionInfo_db.getChapter());
        // car_type is taken from the cache, not from the stored record.
        info_bean.setCar_type(car_type);

        // The wrong answer is copied only when one exists; otherwise the copy keeps its default.
        if (questionInfo_db.getError_answer() != null) {
            info_bean.setError_answer(questionInfo_db.getError_answer());
        }
        // Flips the flag and sets the icon and label to the new state; an is_col other than 0 or 1
        // leaves the copy's flag unset.
        if (questionInfo_db.getIs_col() == 0) {
            iv_collect.setImageResource(R.mipmap.icon_read_scok);
            tv_collect.setText("已收藏");
            info_bean.setIs_col(1);
        } else if (questionInfo_db.getIs_col() == 1) {
            tv_collect.setText("收藏");
            iv_collect.setImageResource(R.mipmap.icon_read_sc);
            info_bean.setIs_col(0);
        }
        info_bean.setSuc(questionInfo_db.getSuc());
        info_bean.setFail(questionInfo_db.getFail());
        info_bean.setIdMin(questionInfo_db.getIdMin());
        info_bean.setIdMax(questionInfo_db.getIdMax());
        info_bean.setIs_do(questionInfo_db.getIs_do());

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(info_bean);
            }
        });

        // The activity restarts so update_data rebuilds from the database; an uncollected question
        // drops out, and the cached position reopens the same spot or is clamped in setData.
        Intent intent = new Intent(this, CollectActivity.class);
        startActivity(intent);
        finish();
    }

    private void update_List() {
    }

    /**
     * 更新数据
     */
    private void update_data() {
        // The chapter names queried below must match the stored chapter values exactly, or that
        // chapter's collected questions never appear.
        datas.clear();
        List<getSubQuestionList_result.DataBean.SubListBean> list_beans = new ArrayList<>();

        //法律法规 道路交通安全法律、法规和规章
        datas1 = mRealm.where(QuestionInfo_db.class).equalTo("is_col", 1).equalTo("chapter", "道路交通安全法律、法规和规章").findAll();
        // Chapters with no collected questions get no group header and add nothing to datas.
        if (datas1.size() > 0) {
            getSubQuestionList_result.DataBean.SubListBean subListBean1 = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean1.setChapter("道路交通安全法律、法规和规章");
            for (int i = 0; i < datas1.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean listBean1 = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                listBean1.setAutoId(datas1.get(i).getAutoId());
                listBean1.setIndex(i + 1);
                item_beans1.add(listBean1);
            }
            subListBean1.setList(item_beans1);
            list_beans.add(subListBean1);
            datas.addAll(datas1);
        }

        //交通信号
        datas2 = mRealm.where(QuestionInfo_db.class).equalTo("is_col", 1).equalTo("chapter", "交通信号").findAll();
        if (datas2.size() > 0) {
            getSubQuestionList_result.DataBean.SubListBean subListBean2 = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean2.setChapter("交通信号");
            int index2 = 0;
            // Numbering continues across chapters: with 3 questions in chapter one, this chapter's
            // first question is shown as number 4.
            if (datas1.size() > 0) {
                index2 = datas1.size();
            }
            for (int i = 0; i < datas2.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean listBean2 = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                listBean2.setAutoId(datas2.get(i).getAutoId());
                listBean2.setIndex(index2 + i + 1);
                item_beans2.add(listBean2);
            }
            subListBean2.setList(item_beans2);
            list_beans.add(subListBean2);
            datas.addAll(datas2);
        }

        //安全行车，文明驾驶基础知识
        datas3 = mRealm.where(QuestionInfo_db.class).equalTo("is_col", 1).equalTo("chapter", "安全行车、文明驾驶基础知识").findAll();
        if (datas3.size() > 0) {
            int index3 = 0;
            // The offset is the sum of the earlier chapter sizes; e.g. 3 and 2 make this chapter
            // start at number 6.
            if (datas1.size() > 0 || datas2.size() > 0) {
                index3 = datas1.size() + datas2.size();
            }
            getSubQuestionList_result.DataBean.SubListBean subListBean3 = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean3.setChapter("安全行车、文明驾驶基础知识");
            for (int i = 0; i < datas3.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean listBean3 = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                listBean3.setAutoId(datas3.get(i).getAutoId());
                listBean3.setIndex(index3 + i + 1);
                item_beans3.add(listBean3);
            }
            subListBean3.setList(item_beans3);
            list_beans.add(subListBean3);
            datas.addAll(datas3);
        }

        //机动车驾驶操作相关基础知识
        datas4 = mRealm.where(QuestionInfo_db.class).equalTo("is_col", 1).equalTo("chapter", "机动车驾驶操作相关基础知识").findAll();
        if (datas4.size() > 0) {
            int index4 = 0;
            if (datas1.size() > 0 || datas2.size() > 0 || datas3.size() > 0) {
                index4 = datas1.size() + datas2.size() + datas3.size();
            }
            getSubQuestionList_result.DataBean.SubListBean subListBean4 = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean4.setChapter("机动车驾驶操作相关基础知识");
            for (int i = 0; i < datas4.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean listBean4 = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                listBean4.setAutoId(datas4.get(i).getAutoId());
                listBean4.setIndex(index4 + i + 1);
                item_beans4.add(listBean4);
            }
            subListBean4.setList(item_beans4);
            list_beans.add(subListBean4);
            datas.addAll(datas4);
        }
        //不同车型专用试题
        if (car_type.equals("PASSCAR")) {
            datas5 = mRealm.where(QuestionInfo_db.class).equalTo("is_col", 1).equalTo("chapter", "客车专用试题").findAll();
            int index5 = 0;
            if (datas1.size() > 0 || datas2.size() > 0 || datas3.size() > 0 || datas4.size() > 0) {
                index5 = datas1.size() + datas2.size() + datas3.size() + datas4.size();
            }
            getSubQuestionList_result.DataBean.SubListBean subListBean5 = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean5.setChapter("客车专用试题");
            for (int i = 0; i < datas5.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean listBean5 = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                listBean5.setAutoId(datas5.get(i).getAutoId());
                listBean5.setIndex(index5 + i + 1);
                item_beans5.add(listBean5);
            }
            subListBean5.setList(item_beans5);
            // The header is added only when the chapter has questions, while adding an empty
            // result to datas changes nothing.
            if (datas5.size() > 0) {
                list_beans.add(subListBean5);
            }
            datas.addAll(datas5);

        } else if (car_type.equals("VAN")) {
            datas5 = mRealm.where(QuestionInfo_db.class).equalTo("is_col", 1).equalTo("chapter", "货车专用试题").findAll();
            int index5 = 0;
            if (datas1.size() > 0 || datas2.size() > 0 || datas3.size() > 0 || datas4.size() > 0) {
                index5 = datas1.size() + datas2.size() + datas3.size() + datas4.size();
            }
            getSubQuestionList_result.DataBean.SubListBean subListBean5 = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean5.setChapter("货车专用试题");
            for (int i = 0; i < datas5.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean listBean5 = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                listBean5.setAutoId(datas5.get(i).getAutoId());
                listBean5.setIndex(index5 + i + 1);
                item_beans5.add(listBean5);
            }
            subListBean5.setList(item_beans5);
            if (datas5.size() > 0) {
                list_beans.add(subListBean5);
            }
            datas.addAll(datas5);
        }

        // With nothing collected, initList is skipped and collectListAdapter stays null, which
        // onPageSelected checks for.
        if (list_beans.size() > 0) {
            initList(list_beans);
        }

    }

    /**
     * 更新圆圈中的数据
     */
    private void update_tv() {
        // Counts collected, answered questions with suc 1 into tv_no and those with suc 0 into
        // tv_yes; it is rerun on every page change and whenever a fragment reports "1".
        List<QuestionInfo_db> data = mRealm.where(QuestionInfo_db.class)
                .equalTo("is_col", 1)
                .equalTo("is_do", 1)
                .equalTo("suc", 1)
                .findAll();
        List<QuestionInfo_db> collect_datas = mRealm.where(QuestionInfo_db.class)
                .equalTo("is_col", 1)
                .equalTo("is_do", 1)
                .equalTo("suc", 0)
                .findAll();

        tv_no.setText(data.size() + "");
        tv_yes.setText(collect_datas.size() + "");
    }
}
