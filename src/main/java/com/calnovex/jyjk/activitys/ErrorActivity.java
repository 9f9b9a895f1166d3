/*
 * Shows the user's wrong-answer questions stored in Realm as `Error_db` rows, grouped under four
 * fixed chapters. A swipeable pager shows one question per page, and a sliding-up panel holds a
 * grouped grid index of the same questions. `update_data` queries each chapter and appends its
 * rows to `datas` in chapter order. It also builds index beans numbered continuously across
 * chapters, so the pager and the list adapter share the same flat positions. `autoId` tracks the
 * `errorId` of the question on screen; it is set by page selection or list taps, and the favourite
 * toggle and the delete action both act on it. The selected position is saved under the
 * "error_postion" key so that reopening returns to the same question.
 */
package com.calnovex.jyjk.activitys;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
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
import com.calnovex.jyjk.adapter.ErrorListAdapter;
import com.calnovex.jyjk.bean.getQuestionInfo_result;
import com.calnovex.jyjk.bean.getSubQuestionList_result;
import com.calnovex.jyjk.db.Error_db;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.fragment.ErrorFragment;
import com.calnovex.jyjk.utils.TheUtils;
import com.calnovex.jyjk.view.ReaderViewPager;
import com.calnovex.jyjk.view.SlidingUpPanelLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ErrorActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Used by list taps: the position just chosen and the one to unhighlight next time.
     */
    private int prePosition = 0;//上一个选中的位置
    private int curPosition = 0;//當前選中的位置
    private String token,car_type,reqsub;
    /**
     * Saved question index restored from the cache; it stays 0 when nothing is cached.
     */
    private int error_postion = 0;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans;
    /**
     * Per-chapter index entries for the grid, in the same order as `datas1`..`datas4`.
     */
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans1;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans2;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans3;
    List<getSubQuestionList_result.DataBean.SubListBean.ListBean> item_beans4;
    private RMultiItemTypeAdapter<getSubQuestionList_result.DataBean.SubListBean> title_adapter;
    private StickyHeaderLayout sticky_layout;
    private SlidingUpPanelLayout sliding_layout;
    private RelativeLayout iv_finish;
    private LinearLayout ll_shouchang;
    private LinearLayout ll_del;
    private ErrorListAdapter errorListAdapter;
    private ImageView iv_collect,shadowView;
    private TextView tv_collect,tv_title_name,bt_load_anwer;
    private ReaderViewPager readerViewPager;
    private Realm mRealm;
    /**
     * Pager counterparts of `prePosition`/`curPosition`, updated in `onPageSelected`.
     */
    private int prePosition2;//上一个选中的位置
    private int curPosition2;//當前選中的位置
    /**
     * `errorId` of the question currently shown; `update_sc` and `delete_sc` look up rows by it.
     */
    private  int autoId;
    /**
     * `datas` is the concatenation of the four chapter results `datas1`..`datas4` and backs both
     * the pager count and the list adapter.
     */
    private List<Error_db> datas,datas1,datas2,datas3,datas4;
    getQuestionInfo_result.DataBean dataBean1;
    @Override
    protected int getContentView() {
        return R.layout.activity_error;
    }
    @Override
    protected void initData() {
        tv_title_name.setText("错题库");
        token=TheUtils.getHuanCun(this,"token");
        car_type=TheUtils.getHuanCun(this,"car_type");
        reqsub=TheUtils.getHuanCun(this,"reqsub");
        datas=new ArrayList<>();
        datas1=new ArrayList<>();
        datas2=new ArrayList<>();
        datas3=new ArrayList<>();
        datas4=new ArrayList<>();
        item_beans=new ArrayList<>();
        item_beans1=new ArrayList<>();
        item_beans2=new ArrayList<>();
        item_beans3=new ArrayList<>();
        item_beans4=new ArrayList<>();
        String errorpostion= TheUtils.getHuanCun(this,"error_postion");
        // An empty cached value means no position was saved. This class stores the value as a
        // decimal int string, so `parseInt` gets digits.
        if (!errorpostion.equals("")){
            error_postion = Integer.parseInt(errorpostion);
        }
    }

    @Override
    protected void setData() {
        mRealm = Realm.getDefaultInstance();
        update_data();
        // Picks `autoId` for the restored question. With 10 rows and a saved index of 12, the
        // index is past the end, so the last row (index 9) is used. A saved index of 3 uses row 3
        // and shows "3/10".
        if (datas.size()>0){
            if (error_postion!= 0){
                if (error_postion >= datas.size()){
                        autoId = datas.get(datas.size()-1).getErrorId();
                }else{
                    autoId = datas.get(error_postion).getErrorId();
                }
                bt_load_anwer.setText(error_postion+"/"+datas.size());
            }else{
                // With no saved position, the first question is current and the counter starts at
                // "1/N".
                autoId = datas.get(0).getErrorId();
                bt_load_anwer.setText("1/"+datas.size());
            }
        }
        // The panel and pager are set up after `update_data`, so the pager's `getCount` already
        // sees the filled `datas`.
        initSlidingUoPanel();
        initReadViewPager();
        // Jumps to the saved page. Because this differs from page 0, `onPageSelected` fires and
        // refreshes `autoId`, the counter, the favourite icon and the saved position.
        if (error_postion!= 0){
            readerViewPager.setCurrentItem(error_postion,true);
        }
        iv_finish.setOnClickListener(this);
        ll_shouchang.setOnClickListener(this);
        ll_del.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_del:
                delete_sc();
                break;
            case R.id.ll_shouchang:
                update_sc();
                break;
        }

    }


    /**
     * Binds the grouped index to the recycler view. The adapter gets both the chapter groups and
     * the flat `datas`, and a tap's position is treated as an index into `datas`.
     */
    private void initList(List<getSubQuestionList_result.DataBean.SubListBean> indexBeans) {

        errorListAdapter = new ErrorListAdapter(this,indexBeans,datas);
        recyclerView.setAdapter(errorListAdapter);

        //题目列表的点击事件监听
        errorListAdapter.setOnTopicClickListener(new ErrorListAdapter.OnTopicClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                // Collapses the index panel if it is open, so the chosen question becomes visible.
                if (sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                autoId = datas.get(position).getErrorId();
                curPosition = position;
                // Moving the pager also triggers `onPageSelected`, which updates `curPosition2`
                // and saves the position again.
                readerViewPager.setCurrentItem(position);
                errorListAdapter.notifyCurPosition(curPosition);
                // Clears the highlight on the previously tapped cell; `prePosition` then remembers
                // this tap for the next one.
                errorListAdapter.notifyPrePosition(prePosition);
                prePosition = curPosition;
                TheUtils.huanCun(ErrorActivity.this,position+"","error_postion");
            }
        });

        // Highlights the restored question before any tap happens.
        errorListAdapter.notifyCurPosition(error_postion);
        //设置布局管理器
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(this, 6, errorListAdapter);
        recyclerView.setLayoutManager(layoutManager);

        sticky_layout.setSticky(true);
    }


    /**
     * Sizes the draggable index panel to 70% of the display height; on a 1920 px tall display that
     * is (int)(1920*0.7f) = 1344 px.
     */
    private void initSlidingUoPanel() {
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        findViewById(R.id.dragView).setLayoutParams(
                new SlidingUpPanelLayout.LayoutParams(SlidingUpPanelLayout.LayoutParams.MATCH_PARENT,
                        (int)(height*0.7f)));

        // 设置滑动监听器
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

        // 设置遮罩的点击事件
        sliding_layout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }
    /**
     * Each page is an `ErrorFragment` for the `datas` row at the same position, and the page count
     * equals `datas.size()`.
     */
    private void initReadViewPager() {
        //设置适配器
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                LogUtils.e("ggg","initReadViewPager=========="+position);
                Fragment fragment = ErrorFragment.newInstance(datas.get(position));
                // `ViewPager` does not call `onPageSelected` for its initial page. This branch
                // therefore sets the favourite icon when the first question is current. An
                // `is_col` of 0 means not collected and 1 means collected; any other value leaves
                // the icon unchanged.
                if (autoId == datas.get(0).getErrorId()){
                    if (datas.get(curPosition2).getIs_col() == 0){
                        iv_collect.setImageResource(R.mipmap.icon_read_sc);
                        tv_collect.setText("收藏");
                    }else if (datas.get(curPosition2).getIs_col() == 1){
                        iv_collect.setImageResource(R.mipmap.icon_read_scok);
                        tv_collect.setText("已收藏");
                    }
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return datas.size();
            }
        });



        //页面变化监听
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                /**
                 * →←阴影跟着移动效果
                 * 剩余可移动宽度 = 总宽度 - 已移动的像素
                 */
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("ggg","onPageSelected======"+position);
                // Keeps `autoId` in step with the visible page so the favourite and delete actions
                // hit this question.
                curPosition2 = position;
               autoId = datas.get(curPosition2).getErrorId();
                LogUtils.e("ggg","readerViewPager=========="+position+"autoId======="+autoId);
                // The counter is 1-based, so page 0 of 25 shows "1/25".
                bt_load_anwer.setText((position+1)+"/"+datas.size());
                if (datas.get(curPosition2).getIs_col() == 0){
                    iv_collect.setImageResource(R.mipmap.icon_read_sc);
                    tv_collect.setText("收藏");
                }else if (datas.get(curPosition2).getIs_col() == 1){
                    iv_collect.setImageResource(R.mipmap.icon_read_scok);
                    tv_collect.setText("已收藏");
                }
                // The adapter only exists when `update_data` found rows and called `initList`.
                if (errorListAdapter != null){
                    errorListAdapter.notifyCurPosition(curPosition2);
                    errorListAdapter.notifyPrePosition(prePosition2);

                }
                prePosition2 = curPosition2;
                // Saves the current page so a later visit, or the restart done by `delete_sc`,
                // reopens here.
                TheUtils.huanCun(ErrorActivity.this,curPosition2+"","error_postion");
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }
    @Override
    public void onBackPressed() {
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
        // Closes the Realm instance opened in `setData`.
        mRealm.close();
    }

    /**
     * Toggles the favourite flag of the current question. It finds the `QuestionInfo_db` whose
     * `autoId` equals the current `errorId`, builds detached copies of both the question row and
     * its error row with `is_col` flipped (0 to 1, 1 to 0), and writes them back with
     * `copyToRealmOrUpdate`, which replaces the stored row with the same primary key.
     */
    private void update_sc() {
        QuestionInfo_db info_db = mRealm.where(QuestionInfo_db.class)
                .equalTo("autoId", autoId)
                .findFirst();
        if (info_db == null) {
            return;
        }
        QuestionInfo_db newInfo_bean = new QuestionInfo_db();
        newInfo_bean.setAutoId(info_db.getAutoId());
        newInfo_bean.setQuestion(info_db.getQuestion());
        newInfo_bean.setOption1(info_db.getOption1());
        newInfo_bean.setOption2(info_db.getOption2());
        newInfo_bean.setOption3(info_db.getOption3());
        newInfo_bean.setOption4(info_db.getOption4());
        newInfo_bean.setAnswer(info_db.getAnswer());
        newInfo_bean.setExplain(info_db.getExplain());
        newInfo_bean.setPic(info_db.getPic());
        newInfo_bean.setType(info_db.getType());
        newInfo_bean.setChapter(info_db.getChapter());
        // `error_answer` is only copied when present, so the new object keeps its default
        // otherwise.
        if (info_db.getError_answer()!=null){
            newInfo_bean.setError_answer(info_db.getError_answer());
        }
        if (info_db.getIs_col()==0){
            newInfo_bean.setIs_col(1);
        }else if (info_db.getIs_col()==1){
            newInfo_bean.setIs_col(0);
        }
        newInfo_bean.setSuc(info_db.getSuc());
        newInfo_bean.setFail(info_db.getFail());
        newInfo_bean.setIdMin(info_db.getIdMin());
        newInfo_bean.setIdMax(info_db.getIdMax());
        newInfo_bean.setIs_do(info_db.getIs_do());

        // The error row is rebuilt from the question row's values, with `errorId` taken from
        // `autoId`.
        Error_db error_db =new Error_db();
        error_db.setErrorId(info_db.getAutoId());
        error_db.setQuestion(info_db.getQuestion());
        error_db.setOption1(info_db.getOption1());
        error_db.setOption2(info_db.getOption2());
        error_db.setOption3(info_db.getOption3());
        error_db.setOption4(info_db.getOption4());
        error_db.setAnswer(info_db.getAnswer());
        error_db.setExplain(info_db.getExplain());
        error_db.setPic(info_db.getPic());
        error_db.setType(info_db.getType());
        if (info_db.getError_answer()!=null){
            error_db.setError_answer(info_db.getError_answer());
        }
        error_db.setChapter(info_db.getChapter());
        // Updates the icon and label to the new state before the writes happen.
        if (info_db.getIs_col()==0){
            iv_collect.setImageResource(R.mipmap.icon_read_scok);
            tv_collect.setText("已收藏");
            error_db.setIs_col(1);
        }else if (info_db.getIs_col()==1){
            tv_collect.setText("收藏");
            iv_collect.setImageResource(R.mipmap.icon_read_sc);
            error_db.setIs_col(0);
        }
        error_db.setSuc(info_db.getSuc());
        error_db.setFail(info_db.getFail());
        error_db.setIdMin(info_db.getIdMin());
        error_db.setIdMax(info_db.getIdMax());
        error_db.setIs_do(info_db.getIs_do());
        // The two writes run in separate transactions, so each commits on its own.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(newInfo_bean);
            }
        });
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(error_db);
            }
        });
    }

    private void update_List() {

    }

    /**
     * Rebuilds `datas` and the index groups. For each of four fixed chapter names it queries
     * `Error_db` rows with `is_do` 1 and `suc` 1. A chapter with rows becomes a group, and its
     * rows are appended to `datas` in the same order, so index number N corresponds to `datas`
     * position N-1.
     */
    private void update_data() {
        datas.clear();
        List<getSubQuestionList_result.DataBean.SubListBean> indexBeans = new ArrayList<>();
        datas1 = mRealm.where(Error_db.class)
                .equalTo("is_do",1)
                .equalTo("suc",1)
                .equalTo("chapter","道路交通安全法律、法规和规章")
                .findAll();
        LogUtils.e("ggg","datas1======"+datas1.size());
        if (datas1.size()>0) {
            getSubQuestionList_result.DataBean.SubListBean subListBean = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean.setChapter("道路交通安全法律、法规和规章");
            for (int i = 0;i<datas1.size();i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean indexBean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                indexBean.setAutoId(datas1.get(i).getErrorId());
                indexBean.setIndex(i + 1);
                item_beans1.add(indexBean);
            }

            subListBean.setList(item_beans1);
            indexBeans.add(subListBean);
            // Chapter one's index numbers run from 1 to its row count.
            datas.addAll(datas1);
        }

        datas2 = mRealm.where(Error_db.class)
                .equalTo("is_do",1)
                .equalTo("suc",1)
                .equalTo("chapter","交通信号")
                .findAll();
        if (datas2.size()>0) {
            getSubQuestionList_result.DataBean.SubListBean subListBean = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean.setChapter("交通信号");
            int index2 = 0;
            // Chapter two continues after chapter one: with 3 rows before, its 2 rows get numbers
            // 4 and 5.
            if (datas1.size()>0){
                index2 = datas1.size()+0;
            }else{
                index2 = 0;
            }
            for (int i = 0;i<datas2.size();i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean indexBean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                indexBean.setAutoId(datas2.get(i).getErrorId());
                indexBean.setIndex(index2 +i + 1);
                item_beans2.add(indexBean);
            }
            subListBean.setList(item_beans2);
            indexBeans.add(subListBean);
            datas.addAll(datas2);
        }

            datas3 = mRealm.where(Error_db.class)
                    .equalTo("is_do",1)
                    .equalTo("suc",1)
                    .equalTo("chapter","安全行车、文明驾驶基础知识")
                    .findAll();
        if (datas3.size()>0) {
            int index3 = 0;
            // Adds the sizes of all earlier chapters, so with 3 and 2 rows before, this chapter's
            // first number is 6.
            if (datas1.size()>0 || datas2.size()>0 ){
                index3 = datas1.size()+datas2.size();
            }else{
                index3 = 0;
            }
            getSubQuestionList_result.DataBean.SubListBean subListBean = new getSubQuestionList_result.DataBean.SubListBean();
            subListBean.setChapter("安全行车、文明驾驶基础知识");
            for (int i = 0;i<datas3.size();i++) {
                getSubQuestionList_result.DataBean.SubListBean.ListBean indexBean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                indexBean.setAutoId(datas3.get(i).getErrorId());
                indexBean.setIndex(index3+i +1);
                item_beans3.add(indexBean);
            }
            subListBean.setList(item_beans3);
            indexBeans.add(subListBean);
            datas.addAll(datas3);
        }

            datas4 = mRealm.where(Error_db.class)
                    .equalTo("is_do",1)
                    .equalTo("suc",1)
                    .equalTo("chapter","机动车驾驶操作相关基础知识")
                    .findAll();
            if (datas4.size()>0) {
                int index4 = 0;
                // Same offset rule over the three earlier chapters, which keeps numbering
                // continuous even when some chapters are empty.
                if (datas1.size()>0 || datas2.size()>0 || datas3.size()>0){
                    index4 = datas1.size()+datas2.size()+datas3.size();
                }else{
                    index4 = 0;
                }
                getSubQuestionList_result.DataBean.SubListBean subListBean = new getSubQuestionList_result.DataBean.SubListBean();
                subListBean.setChapter("机动车驾驶操作相关基础知识");
                for (int i = 0;i<datas4.size();i++) {
                    getSubQuestionList_result.DataBean.SubListBean.ListBean indexBean = new getSubQuestionList_result.DataBean.SubListBean.ListBean();
                    indexBean.setAutoId(datas4.get(i).getErrorId());
                    indexBean.setIndex(index4+i + 1);
                    item_beans4.add(indexBean);
                }
                subListBean.setList(item_beans4);
                indexBeans.add(subListBean);
                datas.addAll(datas4);
            }

        // The list is only built when at least one chapter had rows, which leaves
        // `errorListAdapter` null otherwise.
        if (indexBeans.size()>0){
            initList (indexBeans);
        }

        LogUtils.e("ggg","datas======================="+datas.size());
    }

    /**
     * Removes the current question from the error set, found by `errorId` equal to `autoId`. It
     * then starts a fresh `ErrorActivity` and finishes this one so the lists are rebuilt. The new
     * instance reopens at the saved index, falling back to the last row if that index is now past
     * the end.
     */
    private void delete_sc() {
        Error_db info_db = mRealm.where(Error_db.class)
                .equalTo("errorId", autoId)
                .findFirst();
        if (info_db == null) {
            return;
        }
        LogUtils.e("ggg","删除========"+info_db.getQuestion());
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                info_db.deleteFromRealm(); //删除该数据
                Intent intent = new Intent(ErrorActivity.this, ErrorActivity.class);
                startActivity(intent); //重新启动此Activity
                finish();
            }
        });
    }

}
