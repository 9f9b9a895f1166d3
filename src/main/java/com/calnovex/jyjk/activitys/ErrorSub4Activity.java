/*
 * Lists the Sub4Error_db records whose is_do and suc are both 1, grouped by chapter, and lets the
 * user page through them one at a time. update_data queries Realm once per chapter, in a fixed
 * order of seven chapter names, and joins the results into datas. That one list backs two views: a
 * grouped six-column grid of numbered cells in a sliding-up panel, and a ReaderViewPager with one
 * ErrorSub4Fragment per record, so the same position means the same record in both. autoId tracks
 * the record on screen, the cached "errorsub4_postion" value restores it on the next launch, and
 * the collect and delete buttons act on the record autoId names.
 */
package com.calnovex.jyjk.activitys;

import android.content.Intent;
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

import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Utils.LogUtils;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.adapter.ErrorSub4ListAdapter;
import com.calnovex.jyjk.bean.getQuestionInfo_result;
import com.calnovex.jyjk.bean.getSubQuestionList_result;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.db.Sub4Error_db;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.fragment.ErrorSub4Fragment;
import com.calnovex.jyjk.utils.TheUtils;
import com.calnovex.jyjk.view.ReaderViewPager;
import com.calnovex.jyjk.view.SlidingUpPanelLayout;
import com.calnovex.jyjk.view.SlidingUpPanelLayout.PanelSlideListener;
import com.calnovex.jyjk.view.SlidingUpPanelLayout.PanelState;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Both views read datas by position, so anything that reorders or filters datas must rebuild the
 * grid adapter and the pager together.
 */
public class ErrorSub4Activity extends BaseActivity  {

    private RecyclerView recyclerView;
    private RMultiItemTypeAdapter<getSubQuestionList_result.DataBean.SubListBean> title_adapter;//标题适配器
    /**
     * All chapters joined in query order; its indexes are the pager pages and the positions the
     * grid listener passes back.
     */
    private List<Sub4Error_db> datas;
    /**
     * Each chapter field is overwritten by a Realm query result in update_data, so the ArrayList
     * created for it in initData is never filled.
     */
    private List<Sub4Error_db> datas1;
    private List<Sub4Error_db> datas2;
    private List<Sub4Error_db> datas3;
    private List<Sub4Error_db> datas4;
    private List<Sub4Error_db> datas5;
    private List<Sub4Error_db> datas6;
    private List<Sub4Error_db> datas7;
    private StickyHeaderLayout sticky_layout;
    private ErrorSub4ListAdapter errorListAdapter;
    private ImageView shadowView;
    private TextView bt_load_anwer;
    private TextView tv_title_name, tv_collect;
    private RelativeLayout iv_finish;
    private ImageView iv_collect;
    private LinearLayout ll_shouchang, ll_del;
    private SlidingUpPanelLayout sliding_layout;
    private ReaderViewPager readerViewPager;
    private Realm mRealm;
    private String token;
    private String car_type;
    private String reqsub;
    /**
     * Id of the record on screen. update_sc matches it against sub4Id in Sub4_db, and delete_sc
     * matches it against sub4errorId in Sub4Error_db.
     */
    private int autoId;
    /**
     * Page restored from the cache; 0 means start at the first record.
     */
    private int error_postion = 0;
    getQuestionInfo_result.DataBean dataBean1;
     List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans;
    /**
     * Grid cells for each chapter. Each cell holds a record id and a 1-based number that keeps
     * counting across chapters, so the grid numbers match the pager order.
     */
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans1;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans2;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans3;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans4;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans5;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans6;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans7;
    /**
     * prePosition and curPosition follow taps in the grid, and prePosition2 and curPosition2
     * follow page changes. Each pair lets the adapter mark the new cell and unmark the old one.
     */
    private int prePosition = 0;
    private int curPosition = 0;
    private int curPosition2;
    private int prePosition2;

     @Override
    protected int getContentView() {
        return R.layout.activity_error;
    }


    /**
     * Routes the three listeners set up in setData: close, toggle collect, delete.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_shouchang:
                update_sc();
                break;
            case R.id.ll_del:
                delete_sc();

                break;

        }
    }

    @Override
    protected void initData() {
        tv_title_name.setText("错题库");
        token = TheUtils.getHuanCun(this, "token");
        car_type = TheUtils.getHuanCun(this, "car_type");
        reqsub = TheUtils.getHuanCun(this, "reqsub");
        datas = new ArrayList<>();
        datas1 = new ArrayList<>();
        datas2 = new ArrayList<>();
        datas3 = new ArrayList<>();
        datas4 = new ArrayList<>();
        datas5 = new ArrayList<>();
        datas6 = new ArrayList<>();
        datas7 = new ArrayList<>();
        item_beans = new ArrayList<>();
        item_beans1 = new ArrayList<>();
        item_beans2 = new ArrayList<>();
        item_beans3 = new ArrayList<>();
        item_beans4 = new ArrayList<>();
        item_beans5 = new ArrayList<>();
        item_beans6 = new ArrayList<>();
        item_beans7 = new ArrayList<>();
        // The two listeners write this value as position + "", so it parses as an int. When the
        // cache is blank, error_postion keeps its default of 0.
        String errorsub4_postion = TheUtils.getHuanCun(this, "errorsub4_postion");
        if (!errorsub4_postion.equals("")) {
            error_postion = Integer.parseInt(errorsub4_postion);
        }
    }

    @Override
    protected void setData() {
        // The Realm must be open before update_data runs its queries. onDestroy closes this
        // instance.
        mRealm=Realm.getDefaultInstance();
        update_data();
        // With no matching records, autoId stays 0 and the counter label is not set.
        if (datas.size() > 0) {
            if(error_postion!=0) {
                // A saved position past the end, for example after records were removed, falls
                // back to the last record. A saved 9 with 5 records reads datas.get(4).
                if(error_postion>=datas.size()){
                    autoId = datas.get(datas.size()-1).getSub4errorId();
                }else {
                    autoId = datas.get(error_postion).getSub4errorId();
                }
                bt_load_anwer.setText(error_postion+"/" + datas.size());
            }else {
                autoId = datas.get(0).getSub4errorId();
                bt_load_anwer.setText("1/" + datas.size());
            }
        }
        initSlidingUoPanel();
        initReadViewPager();
        // Setting a non-zero page fires onPageSelected, which then sets autoId, the label and the
        // collect state for that page. ViewPager clamps an index past the end to the last page.
        if(error_postion!=0)
        readerViewPager.setCurrentItem(error_postion,true);
        iv_finish.setOnClickListener(this);
        ll_shouchang.setOnClickListener(this);
        ll_del.setOnClickListener(this);
    }



    /**
     * Builds the grouped grid from the chapter headers plus datas. Called from update_data only
     * when at least one chapter has records, so errorListAdapter can stay null.
     */
    private void initList(List<getSubQuestionList_result.DataBean.SubListBean> list) {

        errorListAdapter = new ErrorSub4ListAdapter(ErrorSub4Activity.this, list, datas);
        recyclerView.setAdapter(errorListAdapter);
        errorListAdapter.setOnTopicClickListener(new ErrorSub4ListAdapter.OnTopicClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                // A tap in the panel first closes it, so the chosen question is visible in the
                // pager.
                if (sliding_layout != null && (sliding_layout.getPanelState() == PanelState.EXPANDED || sliding_layout.getPanelState() == PanelState.ANCHORED)) {
                    sliding_layout.setPanelState(PanelState.COLLAPSED);
                }
                // The listener's position is used directly as an index into datas and as the pager
                // page, which relies on both following the same flat order.
                autoId = datas.get(position).getSub4errorId();
                curPosition = position;
                // Moving the pager also fires onPageSelected, which updates the label and collect
                // state and saves the position.
                readerViewPager.setCurrentItem(position);
                errorListAdapter.notifyCurPosition(curPosition);
                // Highlight the new cell, then clear the old one, then remember the new one for
                // the next tap.
                errorListAdapter.notifyPrePosition(prePosition);
                prePosition = curPosition;
                TheUtils.huanCun(ErrorSub4Activity.this, position + "", "errorsub4_postion");
            }

        });
        // Highlights the cell for the restored page before the first tap or page change.
        errorListAdapter.notifyCurPosition(error_postion);
        // Six columns per row; GroupedGridLayoutManager gets the adapter so chapter headers can
        // span the full width.
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(this, 6, errorListAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        sticky_layout.setSticky(true);
    }


    /**
     * The panel is 70% of the display height. A 1920 px tall display gives (int) (1920 * 0.7f) =
     * 1344 px.
     */
    private void initSlidingUoPanel() {
        int height = getWindowManager().getDefaultDisplay().getHeight();
        final LinearLayout frame = findViewById(R.id.dragView);
        SlidingUpPanelLayout.LayoutParams params = new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.7f));
        frame.setLayoutParams(params);
        sliding_layout.addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                Log.i("", "onPanelStateChanged " + newState);
            }
        });
        // Tapping the faded area above the panel closes it.
        sliding_layout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliding_layout.setPanelState(PanelState.COLLAPSED);
            }
        });
    }

    /**
     * Back closes an open panel first; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (sliding_layout != null && (sliding_layout.getPanelState() == PanelState.EXPANDED || sliding_layout.getPanelState() == PanelState.ANCHORED)) {
            sliding_layout.setPanelState(PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened by getDefaultInstance in setData.
        mRealm.close();
    }

    /**
     * Pages one fragment per datas entry, and keeps the label, collect button and grid highlight
     * in step with the visible page.
     */
    private void initReadViewPager() {
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                LogUtils.e("ggg", "initReadViewPager==========" + position);
                // FragmentPagerAdapter calls getItem only when it has no fragment for that
                // position yet, so this runs once per page while the fragment manager keeps it.
                ErrorSub4Fragment mErrorSub4Fragment = ErrorSub4Fragment.newInstance(datas.get(position));
                // onPageSelected does not fire for the first page shown, so while autoId is still
                // the first record's id, the collect state is taken from curPosition2 here; it
                // starts at 0.
                if (autoId == datas.get(0).getSub4errorId()) {
                    if (datas.get(curPosition2).getIs_col() == 0) {
                        iv_collect.setImageResource(R.mipmap.icon_read_sc);
                        tv_collect.setText("收藏");
                    } else if (datas.get(curPosition2).getIs_col() == 1) {
                        iv_collect.setImageResource(R.mipmap.icon_read_scok);
                        tv_collect.setText("已收藏");
                    }
                }
                return mErrorSub4Fragment;
            }

            @Override
            public int getCount() {
                return datas.size();
            }
        });

        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Slides the shadow image with the drag: full page width at rest, shrinking as the
                // next page moves in.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("ggg", "onPageSelected======" + position);
                // The page is 0-based, so the label adds one: page 2 of 10 shows "3/10".
                curPosition2 = position;
                autoId = datas.get(curPosition2).getSub4errorId();
                LogUtils.e("ggg", "readerViewPager==========" + position + "autoId=======" + autoId);
                bt_load_anwer.setText(position+1 + "/" + datas.size());
                // is_col 0 shows the not-collected icon and 1 the collected one; any other value
                // leaves the button as it was.
                if (datas.get(curPosition2).getIs_col() == 0) {
                    iv_collect.setImageResource(R.mipmap.icon_read_sc);
                    tv_collect.setText("收藏");

                } else if (datas.get(curPosition2).getIs_col() == 1) {
                    iv_collect.setImageResource(R.mipmap.icon_read_scok);
                    tv_collect.setText("已收藏");
                }
                // The adapter is null when no chapter had records and initList was never called.
                if (errorListAdapter != null) {
                    errorListAdapter.notifyCurPosition(curPosition2);
                    errorListAdapter.notifyPrePosition(prePosition2);
                }
                prePosition2 = curPosition2;
                // Saves the page so the next launch opens here.
                TheUtils.huanCun(ErrorSub4Activity.this, curPosition2 + "", "errorsub4_postion");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    /**
     * Flips the collected flag of the current question in two tables. It reads the Sub4_db row
     * whose sub4Id equals autoId, builds unmanaged copies with is_col inverted, and writes them
     * back with copyToRealmOrUpdate, which replaces the rows with the same primary key. If no
     * Sub4_db row matches, nothing changes.
     */
    private void update_sc() {
        Sub4_db questionInfo_db = mRealm.where(Sub4_db.class).equalTo("sub4Id", autoId).findFirst();
        if (questionInfo_db == null) {
            return;
        }
        // Every field is copied, because copyToRealmOrUpdate replaces the whole stored row, not
        // just is_col.
        final Sub4_db newInfo_bean = new Sub4_db();
        newInfo_bean.setSub4Id(questionInfo_db.getSub4Id());
        newInfo_bean.setQuestion(questionInfo_db.getQuestion());
        newInfo_bean.setOption1(questionInfo_db.getOption1());
        newInfo_bean.setOption2(questionInfo_db.getOption2());
        newInfo_bean.setOption3(questionInfo_db.getOption3());
        newInfo_bean.setOption4(questionInfo_db.getOption4());
        newInfo_bean.setAnswer(questionInfo_db.getAnswer());
        newInfo_bean.setExplain(questionInfo_db.getExplain());
        newInfo_bean.setPic(questionInfo_db.getPic());
        newInfo_bean.setType(questionInfo_db.getType());
        // The setter is skipped for a null error answer, so the new object keeps its default
        // value.
        if (questionInfo_db.getError_answer() != null) {
            newInfo_bean.setError_answer(questionInfo_db.getError_answer());
        }
        newInfo_bean.setChapter(questionInfo_db.getChapter());
        // Inverts the flag: 0 becomes 1 and 1 becomes 0. Any other value is not copied, so the new
        // object keeps its default.
        if (questionInfo_db.getIs_col() == 0) {
            newInfo_bean.setIs_col(1);
        } else if (questionInfo_db.getIs_col() == 1) {
            newInfo_bean.setIs_col(0);
        }
        newInfo_bean.setSuc(questionInfo_db.getSuc());
        newInfo_bean.setFail(questionInfo_db.getFail());
        newInfo_bean.setIdMin(questionInfo_db.getIdMin());
        newInfo_bean.setIdMax(questionInfo_db.getIdMax());
        newInfo_bean.setIs_do(questionInfo_db.getIs_do());
        // The Sub4Error_db copy uses the same id and the same inverted flag, so the row this
        // screen lists agrees with Sub4_db.
        final Sub4Error_db cuo = new Sub4Error_db();
        cuo.setSub4errorId(questionInfo_db.getSub4Id());
        cuo.setQuestion(questionInfo_db.getQuestion());
        cuo.setOption1(questionInfo_db.getOption1());
        cuo.setOption2(questionInfo_db.getOption2());
        cuo.setOption3(questionInfo_db.getOption3());
        cuo.setOption4(questionInfo_db.getOption4());
        cuo.setAnswer(questionInfo_db.getAnswer());
        cuo.setExplain(questionInfo_db.getExplain());
        cuo.setPic(questionInfo_db.getPic());
        cuo.setType(questionInfo_db.getType());
        cuo.setChapter(questionInfo_db.getChapter());
        if (questionInfo_db.getError_answer() != null) {
            cuo.setError_answer(questionInfo_db.getError_answer());
        }
        // The button changes here, before the writes, based on the old flag; 0 means it is now
        // collected.
        if (questionInfo_db.getIs_col() == 0) {
            iv_collect.setImageResource(R.mipmap.icon_read_scok);
            tv_collect.setText("已收藏");
            cuo.setIs_col(1);
        } else if (questionInfo_db.getIs_col() == 1) {
            tv_collect.setText("收藏");
            iv_collect.setImageResource(R.mipmap.icon_read_sc);
            cuo.setIs_col(0);
        }
        cuo.setSuc(questionInfo_db.getSuc());
        cuo.setFail(questionInfo_db.getFail());
        cuo.setIdMin(questionInfo_db.getIdMin());
        cuo.setIdMax(questionInfo_db.getIdMax());
        cuo.setIs_do(questionInfo_db.getIs_do());
        // Each write runs in its own transaction on the UI thread's Realm, so this method blocks
        // until both are stored.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(newInfo_bean);
            }
        });
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(cuo);
            }
        });
    }

    /**
     * Runs one query per chapter in a fixed order and appends each non-empty result to datas. For
     * each such chapter it builds a header with numbered cells, then hands the headers to
     * initList.
     */
    private void update_data() {

        // Cleared first, because the chapter results are appended with addAll.
        datas.clear();
        List<getSubQuestionList_result.DataBean.SubListBean> title_beans = new ArrayList<getSubQuestionList_result.DataBean.SubListBean>();

        //违法行为综合判断与案例分析
        datas1 = mRealm.where(Sub4Error_db.class).equalTo("is_do", 1).equalTo("suc", 1).equalTo("chapter", "违法行为综合判断与案例分析").findAll();
        LogUtils.e("ggg","datas1======"+datas1.size());
        // A chapter with no matching records adds no header and nothing to datas, so the grid
        // shows only chapters that have records.
        if (datas1.size()>0) {
            getSubQuestionList_result.DataBean.SubListBean title_bean = new getSubQuestionList_result.DataBean.SubListBean();
            title_bean.setChapter("违法行为综合判断与案例分析");
            for (int i = 0; i < datas1.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas1.get(i).getSub4errorId());
                // The first chapter's cells are numbered from 1.
                item_bean.setIndex(i + 1);
                item_beans1.add(item_bean);
            }
            title_bean.setList(item_beans1);
            title_beans.add(title_bean);
            datas.addAll(datas1);
        }
        //安全行车常识
        datas2 = mRealm.where(Sub4Error_db.class).equalTo("is_do", 1).equalTo("suc", 1).equalTo("chapter", "安全行车常识").findAll();
        if (datas2.size()>0) {
            getSubQuestionList_result.DataBean.SubListBean title_bean = new getSubQuestionList_result.DataBean.SubListBean();
            title_bean.setChapter("安全行车常识");
            // Numbering continues after the first chapter: with 3 records there, this chapter's
            // cells are 4, 5, and so on.
            int index2 = datas1.size() > 0 ? datas1.size() : 0;
            for (int i = 0; i < datas2.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas2.get(i).getSub4errorId());
                item_bean.setIndex(index2 + i + 1);
                item_beans2.add(item_bean);
            }
            title_bean.setList(item_beans2);
            title_beans.add(title_bean);
            datas.addAll(datas2);
        }
        datas3 = mRealm.where(Sub4Error_db.class).equalTo("is_do", 1).equalTo("suc", 1).equalTo("chapter", "常见交通标志、标线和交通手势辨识").findAll();
        if (datas3.size()>0) {
            int index3 = 0;
            // The guard does not change the result, since the sum is 0 when both counts are 0.
            // With 3 and 0 records before it, this chapter starts at 4.
            if (datas1.size() > 0 || datas2.size() > 0) {
                index3 = datas1.size() + datas2.size();
            }
            getSubQuestionList_result.DataBean.SubListBean title_bean = new getSubQuestionList_result.DataBean.SubListBean();
            title_bean.setChapter("常见交通标志、标线和交通手势辨识");
            for (int i = 0; i < datas3.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas3.get(i).getSub4errorId());
                item_bean.setIndex(index3 + i + 1);
                item_beans3.add(item_bean);
            }
            title_bean.setList(item_beans3);
            title_beans.add(title_bean);
            datas.addAll(datas3);
        }
        datas4 = mRealm.where(Sub4Error_db.class).equalTo("is_do", 1).equalTo("suc", 1).equalTo("chapter", "驾驶职业道德和文明驾驶常识").findAll();
        if (datas4.size()>0) {
            int index4 = 0;
            // Same rule: the offset is the total of all earlier chapters. For 3, 0 and 2 records,
            // this chapter starts at 6.
            if (datas1.size() > 0 || datas2.size() > 0 || datas3.size() > 0) {
                index4 = datas1.size() + datas2.size() + datas3.size();
            }
            getSubQuestionList_result.DataBean.SubListBean title_bean = new getSubQuestionList_result.DataBean.SubListBean();
            title_bean.setChapter("驾驶职业道德和文明驾驶常识");
            for (int i = 0; i < datas4.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas4.get(i).getSub4errorId());
                item_bean.setIndex(index4 + i + 1);
                item_beans4.add(item_bean);
            }
            title_bean.setList(item_beans4);
            title_beans.add(title_bean);
            datas.addAll(datas4);
        }
        datas5 = mRealm.where(Sub4Error_db.class).equalTo("is_do", 1).equalTo("suc", 1).equalTo("chapter", "恶劣气候和复杂道路条件下驾驶常识").findAll();
        if (datas5.size()>0) {
            int index5 = 0;
            // The offset adds up the four earlier chapters, so the last number in a chapter always
            // equals its last position in datas plus one.
            if (datas1.size() > 0 || datas2.size() > 0 || datas3.size() > 0 || datas4.size() > 0) {
                index5 = datas1.size() + datas2.size() + datas3.size() + datas4.size();
            }
            getSubQuestionList_result.DataBean.SubListBean title_bean = new getSubQuestionList_result.DataBean.SubListBean();
            title_bean.setChapter("恶劣气候和复杂道路条件下驾驶常识");
            for (int i = 0; i < datas5.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas5.get(i).getSub4errorId());
                item_bean.setIndex(index5 + i + 1);
                item_beans5.add(item_bean);
            }
            title_bean.setList(item_beans5);
            title_beans.add(title_bean);
            datas.addAll(datas5);
        }
        datas6 = mRealm.where(Sub4Error_db.class).equalTo("is_do", 1).equalTo("suc", 1).equalTo("chapter", "紧急情况下避险常识").findAll();
        if (datas6.size()>0) {
            int index6 = 0;
            // The five earlier chapters are added up the same way, so the grid numbers match the
            // "n/total" label.
            if (datas1.size() > 0 || datas2.size() > 0 || datas3.size() > 0 || datas4.size() > 0 || datas5.size() > 0) {
                index6 = datas1.size() + datas2.size() + datas3.size() + datas4.size() + datas5.size();
            }
            getSubQuestionList_result.DataBean.SubListBean title_bean = new getSubQuestionList_result.DataBean.SubListBean();
            title_bean.setChapter("紧急情况下避险常识");
            for (int i = 0; i < datas6.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas6.get(i).getSub4errorId());
                item_bean.setIndex(index6 + i + 1);
                item_beans6.add(item_bean);
            }
            title_bean.setList(item_beans6);
            title_beans.add(title_bean);
            datas.addAll(datas6);
        }
        datas7 = mRealm.where(Sub4Error_db.class).equalTo("is_do", 1).equalTo("suc", 1).equalTo("chapter", "交通事故救护及常见危化品处置常识").findAll();
        if (datas7.size()>0) {
            int index7 = 0;
            // The six earlier chapters are added up the same way. The last cell of this chapter
            // carries datas.size().
            if (datas1.size() > 0 || datas2.size() > 0 || datas3.size() > 0 || datas4.size() > 0 || datas5.size() > 0 || datas6.size() > 0) {
                index7 = datas1.size() + datas2.size() + datas3.size() + datas4.size() + datas5.size() + datas6.size();
            }
            getSubQuestionList_result.DataBean.SubListBean title_bean = new getSubQuestionList_result.DataBean.SubListBean();
            title_bean.setChapter("交通事故救护及常见危化品处置常识");
            for (int i = 0; i < datas7.size(); i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean item_bean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                item_bean.setAutoId(datas7.get(i).getSub4errorId());
                item_bean.setIndex(index7 + i + 1);
                item_beans7.add(item_bean);
            }
            title_bean.setList(item_beans7);
            title_beans.add(title_bean);
            datas.addAll(datas7);
        }

        // No headers means no adapter, and later code checks errorListAdapter for null.
        if(title_beans.size()>0) {
            initList(title_beans);
        }
        LogUtils.e("ggg", "datas=======================" + datas.size());
    }



    private void update_List() {
    }





    /**
     * Removes the record autoId names from Sub4Error_db; does nothing if no row matches.
     */
    private void delete_sc() {
        final Sub4Error_db info_db = mRealm.where(Sub4Error_db.class).equalTo("sub4errorId", autoId).findFirst();
        if (info_db == null) {
            return;
        }
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // info_db is a managed object, so it can only be deleted inside a write
                // transaction.
                info_db.deleteFromRealm();
                // restart the screen so the list is rebuilt without the deleted question
                Intent intent = new Intent(ErrorSub4Activity.this, ErrorSub4Activity.class);
                startActivity(intent);
                // Finishing takes this instance off the stack. The new one re-reads the cached
                // position, and if the removed record was the last one, setData falls back to the
                // new last record.
                finish();
            }
        });
    }


}
