/*
 * Runs a timed exam. It clears the local Exam_db table and fetches the question list for subject
 * one or subject four from the server. It then copies each listed question from the local
 * QuestionInfo_db or Sub4_db table into Exam_db. The questions are shown both in a swipeable pager
 * and in a grouped grid inside a slide-up panel, and the two are kept in step through update_data
 * and onPageSelected. Rows whose is_do and suc flags are set are counted to fill the right and
 * wrong counters and to grade the exam. A question is worth one point in subject one and two
 * points in subject four, and 90 points pass. TimeCount runs the 45-minute countdown, and
 * TimeCount1 makes subject one wait for TheNote.is_last before loading.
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
import com.calnovex.jyjk.adapter.ExamListAdapter;
import com.calnovex.jyjk.bean.getQuestionInfo_result;
import com.calnovex.jyjk.bean.getSubQuestionList_result;
import com.calnovex.jyjk.db.Exam_db;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.fragment.ExamFragment;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.utils.TheUtils;
import com.calnovex.jyjk.view.ReaderViewPager;
import com.calnovex.jyjk.view.SlidingUpPanelLayout;
import com.calnovex.jyjk.view.TimeNotPass_dialog;
import com.calnovex.jyjk.view.TimeOut_dialog;
import com.calnovex.jyjk.view.TimePass_dialog;
import com.calnovex.jyjk.view.Timenon_arrivaldialog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Both the pager and the grid index the same datas results, so a grid position and a page index
 * refer to the same question.
 */
public class ExamActivity extends BaseActivity {


    private LinearLayout ll_shouchang;
    private RelativeLayout iv_finish;
    private RecyclerView recyclerView;
    private StickyHeaderLayout sticky_layout;
    private ReaderViewPager readerViewPager;
    private ImageView shadowView;
    private SlidingUpPanelLayout sliding_layout;
    private TextView bt_load_anwer;
    /**
     * Exam id of the question last selected, taken from datas whenever the grid selection or the
     * page changes.
     */
    private int autoId;
    /**
     * Grid indices that update_data passes to the adapter; prePosition holds the value curPosition
     * had on the previous call.
     */
    private int prePosition = 0;
    private int curPosition = 0;
    private List<getSubQuestionList_result.DataBean.SubListBean> arr_list;
    private RMultiItemTypeAdapter<getSubQuestionList_result.DataBean.SubListBean> title_adapter;
    private ImageView iv_collect;
    private TextView tv_collect;
    private ExamListAdapter group_adapter;
    /**
     * Grid index chosen by a tap. It starts at 0, so the first update_data in initList opens the
     * first question.
     */
    private int mpostion;
    private TextView tv_title_name;
    private String title;
    /**
     * Question count as a string from the intent. It is parsed for the pager size and for the
     * "n/total" label.
     */
    private String all_num;
    private List<String> item_list;
    /**
     * Exam_db rows in Realm query order. The page index and the grid position both index into this
     * list.
     */
    private List<Exam_db> datas;
    private String token;
    private String car_type;
    private TimeCount timeCount;
    /**
     * Time left as last shown by TimeCount. Both stay 0 until the first tick, so the submit button
     * does nothing before the questions have loaded.
     */
    private int minutes;
    private int seconds;
    private TextView tv_yes;
    private TextView tv_no;
    private Realm mRealm;
    /**
     * Page indices passed to the grid adapter on each page change. They are kept apart from the
     * tap-driven pair above.
     */
    private int curPosition2;
    private int prePosition2;
    /**
     * Kept in a field, unlike the other dialogs, so that onDestroy can dismiss it.
     */
    private TimeOut_dialog out_dialog;
    /**
     * One-shot flag, so the failing-score dialog is raised at most once per exam.
     */
    private boolean is_show = true;
    /**
     * Value of the reqsub request header: SUBONE or SUBFOUR.
     */
    private String reqsub;
    private TimeCount1 timeCount1;
    /**
     * One-shot flag, so the passing-score dialog on a page change is raised at most once.
     */
    private boolean is_show1 = true;
    getQuestionInfo_result.DataBean dataBean1;


    @Override
    protected int getContentView() {
        return R.layout.activity_exam;
    }

    /**
     * Dismisses the time-out dialog if one was created, then stops both timers before the Realm
     * closes, so no tick or finish callback queries a closed Realm.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (out_dialog != null){
            out_dialog.dismiss();
        }
        timeCount.cancel();
        timeCount1.cancel();
        mRealm.close();
    }

    /**
     * Reads the intent extras and the cached settings. setData relies on title, reqsub and both
     * timers set here.
     */
    @Override
    protected void initData() {
        showProgressDialog("正在加载...");
        // 45 × 60 × 1000 = 2,700,000 ms, ticking once per second. It is started only after every
        // question row is stored.
        timeCount = new TimeCount(45 * 60 * 1000, 1000);
        // One-minute poller, ticking each second, that waits for TheNote.is_last to equal 1 before
        // subject one loads.
        timeCount1 = new TimeCount1(1 * 60 * 1000, 1000);
        title = getIntent().getStringExtra("flg");
        all_num = getIntent().getStringExtra("all_num");
        tv_title_name.setText(title);
        token = TheUtils.getHuanCun(ExamActivity.this, "token");
        car_type = TheUtils.getHuanCun(ExamActivity.this, "car_type");
        // Any title other than 科目一考试 requests SUBFOUR.
        if (title.equals("科目一考试")) {
            reqsub = "SUBONE";
        } else {
            reqsub = "SUBFOUR";
        }
        LogUtils.e("ggg", "reqsub====" + reqsub);
        arr_list = new ArrayList<>();
        item_list = new ArrayList<>();
        datas = new ArrayList<>();
    }

    /**
     * Opens the Realm used by every query in this class and empties Exam_db. Then it either loads
     * the questions or waits for them.
     */
    @Override
    protected void setData() {

        mRealm = Realm.getDefaultInstance();
        // Deletes all Exam_db rows first, so the new exam starts with no done or graded rows left
        // from an earlier run.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Exam_db.class);
            }
        });
        initSlidingUoPanel();
        if (title.equals("科目一考试")) {
            // Subject one loads at once only when TheNote.is_last is already 1. Otherwise
            // TimeCount1 polls for it, and the handler starts the load. Subject four always loads
            // at once.
            if (TheNote.is_last != 1) {
                timeCount1.start();
            } else {
                update_tv();
                Htpp_getTestQuestionList();
            }

        } else {
            update_tv();
            Htpp_getTestQuestionList();
        }
        // The progress label starts at "1/total", since the pager opens on page 0.
        bt_load_anwer.setText("1" + "/" + all_num);
        iv_finish.setOnClickListener(this);
        ll_shouchang.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;

            // Submit button. It only acts while time is left, and asks for confirmation before
            // grading.
            case R.id.ll_shouchang:
                if (minutes > 0 || seconds > 0) {
                    Timenon_arrivaldialog dialog_exit = null;
                    // The dialog variant is 0 for subject one and 1 for any other title. The same
                    // choice is made for every exam dialog below.
                    if (title.equals("科目一考试")) {
                        dialog_exit = new Timenon_arrivaldialog(this, 0);
                    } else {
                        dialog_exit = new Timenon_arrivaldialog(this, 1);
                    }
                    dialog_exit.show();
                    final Timenon_arrivaldialog non = dialog_exit;
                    dialog_exit.setOnLeftBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            non.dismiss();
                        }
                    });
                    dialog_exit.setOnRightBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            non.dismiss();
                            // Grading counts the done rows whose suc is 0; update_tv shows these
                            // in tv_yes.
                            List<Exam_db> examDbs = mRealm.where(Exam_db.class).equalTo("is_do", 1)
                                    .equalTo("suc", 0).findAll();
                            LogUtils.e("ggg", "交卷成绩====" + examDbs.size());
                            // For example, 45 such rows in subject four give 45 × 2 = 90 and pass,
                            // while 89 rows in subject one give 89 and fail. Either result dialog
                            // finishes the activity when confirmed.
                            if (examDbs.size() * (title.equals("科目一考试") ? 1 : 2) >= 90) {
                                final TimePass_dialog pass_dialog = new TimePass_dialog(ExamActivity.this);
                                pass_dialog.show();
                                pass_dialog.setOnRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pass_dialog.dismiss();
                                        finish();
                                    }
                                });
                            } else {
                                final TimeNotPass_dialog notpass = new TimeNotPass_dialog(ExamActivity.this);
                                notpass.show();
                                notpass.setOnRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        notpass.dismiss();
                                        finish();
                                    }
                                });
                            }

                        }
                    });
                }

                break;
        }

    }

    /**
     * Posts the token, the car type and the subject as headers. On code 2000 it stores one Exam_db
     * row per returned question, then starts the countdown and builds the views.
     */
    private void Htpp_getTestQuestionList() {
        OkHttpUtils.post()
                .url(TheNote.getTestQuestionList)
                .addHeader("token", token)
                .addHeader("reqtype", car_type)
                .addHeader("reqsub", reqsub)
                .build()
                .execute(new GenericsCallback<getSubQuestionList_result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the timer is never started and the views are never
                        // built, so the screen stays empty apart from the toast.
                        LogUtils.e("ggg", "=======" + e.getMessage());
                        hintProgressDialog();
                        Toast.makeText(ExamActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(getSubQuestionList_result list_bean, int id) {
                        LogUtils.e("ggg", list_bean.getCode() + "msg=====" + list_bean.getMsg());
                        // Stops here if the activity is finishing, so no rows are written to a
                        // Realm that onDestroy closes.
                        if (isFinishing()) {
                            return;
                        }
                        if (list_bean.getCode() == 2000) {
                            // Walks every group in getSubList and every question id in each
                            // group's list, in server order.
                            for (int i = 0; i < list_bean.getData().getSubList().size(); i++) {
                                for (int j = 0; j < list_bean.getData().getSubList().get(i).getList().size(); j++) {
                                    //插入数据库
                                    if (title.equals("科目一考试")) {
                                        // The returned autoId is looked up in the local
                                        // QuestionInfo_db table, and the question text, options,
                                        // answer and counters are copied from that row.
                                        QuestionInfo_db qie = mRealm.where(QuestionInfo_db.class).equalTo("autoId", list_bean.getData().getSubList().get(i).getList().get(j).getAutoId()).findFirst();
                                        final Exam_db newInfo_bean = new Exam_db();
                                        newInfo_bean.setExamId(qie.getAutoId());
                                        newInfo_bean.setQuestion(qie.getQuestion());
                                        newInfo_bean.setOption1(qie.getOption1());
                                        newInfo_bean.setOption2(qie.getOption2());
                                        newInfo_bean.setOption3(qie.getOption3());
                                        newInfo_bean.setOption4(qie.getOption4());
                                        newInfo_bean.setAnswer(qie.getAnswer());
                                        newInfo_bean.setExplain(qie.getExplain());
                                        newInfo_bean.setPic(qie.getPic());
                                        newInfo_bean.setType(qie.getType());
                                        newInfo_bean.setChapter(qie.getChapter());
                                        newInfo_bean.setCar_type(car_type);
                                        // Each new row starts uncollected and not done. is_do is
                                        // what the counters and grading later filter on.
                                        newInfo_bean.setIs_col(0);
                                        newInfo_bean.setSuc(qie.getSuc());
                                        newInfo_bean.setFail(qie.getFail());
                                        newInfo_bean.setIdMin(qie.getIdMin());
                                        newInfo_bean.setIdMax(qie.getIdMax());
                                        newInfo_bean.setIs_do(0);
                                        // Each row is written in its own transaction. Because
                                        // insertOrUpdate is used, a question id returned twice
                                        // leaves one row holding the later copy.
                                        mRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.insertOrUpdate(newInfo_bean);
                                            }
                                        });
                                    } else {
                                        // For subject four the same id is looked up in Sub4_db by
                                        // sub4Id, and the same fields are copied.
                                        Sub4_db qie = mRealm.where(Sub4_db.class).equalTo("sub4Id", list_bean.getData().getSubList().get(i).getList().get(j).getAutoId()).findFirst();
                                        final Exam_db newInfo_bean = new Exam_db();
                                        newInfo_bean.setExamId(qie.getSub4Id());
                                        newInfo_bean.setQuestion(qie.getQuestion());
                                        newInfo_bean.setOption1(qie.getOption1());
                                        newInfo_bean.setOption2(qie.getOption2());
                                        newInfo_bean.setOption3(qie.getOption3());
                                        newInfo_bean.setOption4(qie.getOption4());
                                        newInfo_bean.setAnswer(qie.getAnswer());
                                        newInfo_bean.setExplain(qie.getExplain());
                                        newInfo_bean.setPic(qie.getPic());
                                        newInfo_bean.setType(qie.getType());
                                        newInfo_bean.setChapter(qie.getChapter());
                                        newInfo_bean.setCar_type(car_type);
                                        newInfo_bean.setIs_col(0);
                                        newInfo_bean.setSuc(qie.getSuc());
                                        newInfo_bean.setFail(qie.getFail());
                                        newInfo_bean.setIdMin(qie.getIdMin());
                                        newInfo_bean.setIdMax(qie.getIdMax());
                                        newInfo_bean.setIs_do(0);

                                        mRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.insertOrUpdate(newInfo_bean);
                                            }
                                        });
                                    }


                                }

                            }
                            // The 45-minute countdown begins only after all rows are written, so
                            // time spent loading is not counted.
                            timeCount.start();
                            hintProgressDialog();
                            initList(list_bean.getData());
                        } else {
                            hintProgressDialog();
                            Toast.makeText(ExamActivity.this, list_bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * Moves to the question at mpostion. It collapses the panel if it is open, turns the pager,
     * and tells the grid adapter which cell is now selected and which one was.
     */
    private void update_data() {

        if (null != sliding_layout && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        autoId = datas.get(mpostion).getExamId();
        curPosition = mpostion;
        // Turning the pager fires onPageSelected, which updates the label, the counters and the
        // page-driven selection pair.
        readerViewPager.setCurrentItem(mpostion);
        group_adapter.notifyCurPosition(curPosition);
        group_adapter.notifyPrePosition(prePosition);
        prePosition = curPosition;

        // Caches the position as a string under a key chosen by car_type. Car types other than
        // these four are not cached.
        if (car_type.equals("CAR")) {
            TheUtils.huanCun(ExamActivity.this, mpostion + "", "read_postion_CAR");
        } else if (car_type.equals("VAN")) {
            TheUtils.huanCun(ExamActivity.this, mpostion + "", "read_postion_VAN");
        } else if (car_type.equals("PASSCAR")) {
            TheUtils.huanCun(ExamActivity.this, mpostion + "", "read_postion_PASSCAR");
        } else if (car_type.equals("BICYCLE")) {
            TheUtils.huanCun(ExamActivity.this, mpostion + "", "read_postion_BICYCLE");
        }

    }

    /**
     * Builds both views over the stored rows. The pager must exist before the first update_data
     * call, because that call turns the pager.
     */
    private void initList(getSubQuestionList_result.DataBean bean) {

        //取出数据库数据
        datas = mRealm.where(Exam_db.class).findAll();
        LogUtils.e("ggg","initList  datas========"+datas.size());
        initReadViewPager();
        // The grid adapter gets both the server groups and the rows, and a tap on a cell jumps to
        // that question through update_data.
        group_adapter = new ExamListAdapter(this, bean, datas);

        recyclerView.setAdapter(group_adapter);
        group_adapter.setOnTopicClickListener(new ExamListAdapter.OnTopicClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, final int position) {
                mpostion = position;

                update_data();
            }

        });
        // Initial selection: mpostion is still 0 here, so the exam opens on the first question.
        update_data();
        // The grid uses 6 columns, and its group headers stick to the top while scrolling.
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(this, 6, group_adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        sticky_layout.setSticky(true);
    }

    /**
     * Sizes the drag view to 70% of the screen height; for example, a height of 1920 gives
     * (int)(1920 × 0.7) = 1344. The slide listener only logs.
     */
    private void initSlidingUoPanel() {
        //设置高度
        int height = getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout dragView = findViewById(R.id.dragView);
        SlidingUpPanelLayout.LayoutParams params = new SlidingUpPanelLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (height * 0.7f));
        dragView.setLayoutParams(params);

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

        // Tapping the faded area behind the open panel collapses it.
        sliding_layout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });


    }

    /**
     * Sets up the question pager. getCount comes from all_num while getItem reads datas at the
     * page index, so all_num must not exceed the number of stored rows.
     */
    private void initReadViewPager() {
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {


                // Each page's fragment reports back through a string code. "0" moves to the next
                // page; "1" checks for a failing score.
                ExamFragment fragment = ExamFragment.newInstance(datas.get(position));

                fragment.setOnReadClickListener(new ExamFragment.ReadClickListener() {
                    @Override
                    public void onClick(String str) {

                        if (str.equals("0")) {

                            // Moves one page forward with animation, then refreshes the counters
                            // and the grid.
                            int item = readerViewPager.getCurrentItem() + 1;
                            if (item < 0) {
                                item = 0;
                            }
                            readerViewPager.setCurrentItem(item, true);
                            update_tv();
                            update_List();
                        } else if (str.equals("1")) {
                            if (is_show) {

                                // Counts the done rows whose suc is 1, which are the rows
                                // update_tv shows in tv_no.
                                List<Exam_db> examDbs = mRealm.where(Exam_db.class).equalTo("is_do", 1)
                                        .equalTo("suc", 1).findAll();
                                int fen= 0;
                                if (title.equals("科目一考试")) {
                                    fen = examDbs.size();
                                }else {
                                    fen = examDbs.size()*2;
                                }
                                LogUtils.e("ggg", "fen======" + fen);

                                // More than 10 lost points raises the fail dialog. For example, 11
                                // rows in subject one, or 6 rows in subject four (6 × 2 = 12),
                                // trigger it.
                                if (fen > 10) {
                                    Timenon_arrivaldialog dialog_exit = null;
                                    if (title.equals("科目一考试")) {
                                        dialog_exit = new Timenon_arrivaldialog(ExamActivity.this, 0);
                                    } else {
                                        dialog_exit = new Timenon_arrivaldialog(ExamActivity.this, 1);
                                    }
                                    dialog_exit.show();
                                    // Cleared as soon as the dialog is shown, so later "1"
                                    // callbacks skip this block even if the dialog is dismissed.
                                    is_show = false;
                                    dialog_exit.setTitle("成绩不合格");
                                    dialog_exit.setImg();
                                    final Timenon_arrivaldialog dialog = dialog_exit;
                                    dialog_exit.setOnLeftBtnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog_exit.setOnRightBtnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();

                                            finish();
                                        }
                                    });
                                }
                            }

                            // The counters and the grid refresh on every "1" code, whether or not
                            // the dialog was raised.
                            update_tv();
                            update_List();
                        }
                    }
                });
                return fragment;
            }

            @Override
            public int getCount() {
                // Throws NumberFormatException if the all_num extra is not an integer.
                return Integer.parseInt(all_num);
            }

        });

        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the shadow at the edge of the incoming page; for example, a width of 1080
                // with 300 px scrolled gives 780.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page change, whether from a swipe, a grid tap or the "0" code. It
                // updates the label, checks for a passing score and moves the grid highlight.
                curPosition2 = position;
                autoId = datas.get(curPosition2).getExamId();
                // position + 1 is added before the string is joined, so page 0 of 50 reads "1/50".
                bt_load_anwer.setText(position + 1 + "/" + Integer.parseInt(all_num));
                // Counts the done rows whose suc is 0, the same set used by submit and time-out
                // grading.
                List<Exam_db> examDbs = mRealm.where(Exam_db.class).equalTo("is_do", 1)
                        .equalTo("suc", 0).findAll();
                int fen =0;
                if (title.equals("科目一考试")) {
                    fen = examDbs.size();
                }else {
                    fen = examDbs.size()*2;
                }
                // When 90 points are reached, for example 45 rows in subject four, the pass dialog
                // is offered once. The left button lets the exam continue; the right button shows
                // the result and finishes.
                if (fen >= 90) {
                    if (is_show1) {
                        Timenon_arrivaldialog dialog_exit = null;
                        if (title.equals("科目一考试")) {
                            dialog_exit = new Timenon_arrivaldialog(ExamActivity.this, 0);
                        } else {
                            dialog_exit = new Timenon_arrivaldialog(ExamActivity.this, 1);
                        }
                        dialog_exit.show();
                        is_show1 = false;
                        dialog_exit.setTitle("成绩合格");
                        final Timenon_arrivaldialog dialog = dialog_exit;
                        dialog_exit.setOnLeftBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog_exit.setOnRightBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                final TimePass_dialog dialog1 = new TimePass_dialog(ExamActivity.this);
                                dialog1.show();
                                dialog1.setOnRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                }

                update_tv();

                // The grid adapter may not be built yet when a page change is first reported.
                if (null != group_adapter) {
                    group_adapter.notifyCurPosition(curPosition2);
                    group_adapter.notifyPrePosition(prePosition2);
                }
                // Remembered so the next page change can tell the adapter which cell to unmark.
                prePosition2 = curPosition2;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * An open or anchored panel is collapsed first, and only a back press with the panel closed
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {

        if (null != sliding_layout && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }


    }

    /**
     * Refreshes the two counters from Realm: done rows with suc 1 go to tv_no, and done rows with
     * suc 0 go to tv_yes.
     */
    private void update_tv() {
        List<Exam_db> wrong_list = mRealm.where(Exam_db.class).equalTo("is_do", 1)
                .equalTo("suc", 1).findAll();
        List<Exam_db> right_list = mRealm.where(Exam_db.class).equalTo("is_do", 1)
                .equalTo("suc", 0).findAll();
        tv_no.setText(wrong_list.size() + "");
        tv_yes.setText(right_list.size() + "");

    }


    /**
     * Re-queries all Exam_db rows and asks the grid adapter to redraw the cell at curPosition.
     */
    private void update_List() {
        datas = mRealm.where(Exam_db.class).findAll();
        if (null != group_adapter) {
            group_adapter.notifyPrePosition(curPosition);
        }
    }

    /**
     * 45-minute exam countdown. Each tick shows mm：ss in the title bar, and the finish grades the
     * exam like the submit button does.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 1,265,400 ms left gives 1,265,400 / 60,000 = 21 minutes and 5,400 /
            // 1,000 = 5 seconds, shown as "21：05".
            minutes = (int) (millisUntilFinished % (1000 * 60 * 60) / (1000 * 60));
            seconds = (int) (millisUntilFinished % (1000 * 60) / (1000));

            // Values below 10 get a leading zero, so 9 minutes and 7 seconds read "09：07".
            if (minutes >= 10 && seconds >= 10) {
                tv_title_name.setText("倒计时 " + minutes + "：" + seconds);
            } else if (minutes >= 10 && seconds < 10) {
                tv_title_name.setText("倒计时 " + minutes + "：" + "0" + seconds);
            } else if (minutes < 10 && seconds >= 10) {
                tv_title_name.setText("倒计时 " + "0" + minutes + "：" + seconds);
            } else if (minutes < 10 && seconds < 10) {
                tv_title_name.setText("倒计时 " + "0" + minutes + "：" + "0" + seconds);
            } else {
                tv_title_name.setText("倒计时 " + minutes + "：" + seconds);
            }


        }

        /**
         * When time runs out, the score is graded with the same 90-point rule. Passing shows the
         * pass dialog; otherwise the time-out dialog is kept in out_dialog. Both finish the
         * activity when confirmed.
         */
        @Override
        public void onFinish() {
            LogUtils.e("ggg", "时间到======");
            tv_title_name.setText("倒计时 " + "00" + "：" + "00");
            List<Exam_db> examDbs = mRealm.where(Exam_db.class).equalTo("is_do", 1)
                    .equalTo("suc", 0).findAll();

            if (examDbs.size() * (title.equals("科目一考试") ? 1 : 2) >= 90) {
                final TimePass_dialog dialog1 = new TimePass_dialog(ExamActivity.this);
                dialog1.show();
                dialog1.setOnRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        finish();
                    }
                });
            } else {
                if (title.equals("科目一考试")) {
                    out_dialog = new TimeOut_dialog(ExamActivity.this, 0);
                } else {
                    out_dialog = new TimeOut_dialog(ExamActivity.this, 1);
                }
                out_dialog.show();

                out_dialog.setbtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        out_dialog.dismiss();
                        finish();
                    }
                });
            }

        }
    }

    /**
     * Polls TheNote.is_last once per second for up to a minute and hands the load to mhandler once
     * it equals 1.
     */
    class TimeCount1 extends CountDownTimer {
        public TimeCount1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.e("ggg", "is_last======" + TheNote.is_last);
            // The tick only posts message 100, and the handler does the loading and cancels this
            // timer.
            if (TheNote.is_last == 1) {
                mhandler.sendEmptyMessage(100);
            }
        }

        /**
         * After a full minute without is_last reaching 1, the progress dialog is dropped and a
         * load failure is shown; no questions are requested.
         */
        @Override
        public void onFinish() {
            hintProgressDialog();
            Toast.makeText(ExamActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the thread that built
     * the activity.
     */
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 loads the exam, then cancels TimeCount1 so that no later tick starts a
            // second request.
            if (msg.what == 100) {
                update_tv();
                Htpp_getTestQuestionList();
                timeCount1.cancel();
            }

        }

    };
}
