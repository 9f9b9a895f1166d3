/*
 * Home tab that shows progress on the SUBONE and SUBFOUR question banks as done/total counts and
 * opens ReadActivity, ReadSub4Activity or ExamActivity. The done counts come from local Realm
 * queries on rows with is_do equal to 1. The totals and title come from a server call made in
 * setData, so until that answer arrives the totals read 0. The chosen subject is kept in the
 * reqsub field and the "reqsub" cache entry, which the request header and the next screens both
 * rely on, and the Realm opened in initData is held until onDestroyView closes it.
 */
package com.calnovex.jyjk.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.activitys.ExamActivity;
import com.calnovex.jyjk.activitys.ReadActivity;
import com.calnovex.jyjk.activitys.ReadSub4Activity;
import com.calnovex.jyjk.bean.IndexInfo_result;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.utils.TheUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomePageFragment extends BaseFragment {
    private ImageView iv_sub_one, iv_sub_four, iv_exam_one, iv_exam_four;
    private TextView tv_title, tv_sub1, tv_sub2, tv_title_name;
    private String token, car_type,reqsub;
    private List<QuestionInfo_db> yes_num, all_num;
    private List<Sub4_db> all_sub2,sub4_dbs;
    private int sub1_all_num, sub4_all_num;
    private Realm mRealm;

    public HomePageFragment() {
        // Default subject for a fresh instance; initData replaces it with the cached value.
        reqsub = "SUBONE";
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void initData() {

        tv_title_name.setText("驾考题库");

        token = TheUtils.getHuanCun(getContext(), "token");
        car_type = TheUtils.getHuanCun(getContext(), "car_type");
        reqsub = TheUtils.getHuanCun(getContext(),"reqsub");

        yes_num = new ArrayList<>();
        all_num = new ArrayList<>();
        all_sub2 = new ArrayList<>();
        sub4_dbs = new ArrayList<>();

        // An empty cache entry, as on first run, falls back to subject one.
        if(reqsub.equals("")){
            reqsub = "SUBONE";
        }
        // This instance is shared by every later query in the fragment and must stay open until
        // onDestroyView.
        mRealm = Realm.getDefaultInstance();
        //从数据库拿全部题目
        all_num = mRealm.where(QuestionInfo_db.class).findAll();
        all_sub2 = mRealm.where(Sub4_db.class).findAll();

        LogUtils.e("ggg", "car_type=====" + car_type);

        /*更新状态*/
        update_state();
        // Counts are written here with sub1_all_num and sub4_all_num still 0, e.g. "12/0", until
        // the index response fills in the totals.
        update_sub4();
    }

    @Override
    protected void setData() {
        iv_sub_one.setOnClickListener(this);
        iv_sub_four.setOnClickListener(this);
        iv_exam_one.setOnClickListener(this);
        iv_exam_four.setOnClickListener(this);

        Http_indexInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_exam_four:
                // Each button first stores its subject in the cache (value, then key) so the
                // screen it opens and the next index request see the same choice.
                reqsub = "SUBFOUR";
                TheUtils.huanCun(getContext(), reqsub, "reqsub");
                Intent intent_4 = new Intent(getContext(), ExamActivity.class);
                intent_4.putExtra("flg", "科目四考试");
                // Question totals for the exams are fixed strings here, 50 for subject four and
                // 100 for subject one, not the server totals.
                intent_4.putExtra("all_num", "50");
                // Exam request codes 300 and 200 are not among those onActivityResult reacts to,
                // so returning from an exam does not recount progress.
                startActivityForResult(intent_4, 300);
                break;
            case R.id.iv_exam_one:
                reqsub = "SUBONE";
                TheUtils.huanCun(getContext(), reqsub, "reqsub");
                Intent intent = new Intent(getContext(), ExamActivity.class);
                intent.putExtra("flg", "科目一考试");
                intent.putExtra("all_num", "100");
                startActivityForResult(intent, 200);
                break;
            case R.id.iv_sub_four:
                reqsub = "SUBFOUR";
                TheUtils.huanCun(getContext(), reqsub, "reqsub");
                Intent intent2 = new Intent(getContext(), ReadSub4Activity.class);
                // The server total is sent as a string; before the index response it is "0".
                intent2.putExtra("all_num", sub4_all_num + "");
                intent2.putExtra("flg", "科目四");
                startActivityForResult(intent2, 100);
                break;
            case R.id.iv_sub_one:
                reqsub = "SUBONE";
                TheUtils.huanCun(getContext(), reqsub, "reqsub");
                Intent intent3 = new Intent(getContext(), ReadActivity.class);
                intent3.putExtra("flg", "科目一");
                intent3.putExtra("all_num", sub1_all_num + "");
                startActivityForResult(intent3, 100);

                break;
        }
    }

    /**
     * 获取首页信息数据
     */
    private void Http_indexInfo() {
        LogUtils.e("ggg", "reqtype=====" + car_type);
        LogUtils.e("ggg", "reqsub=====" + reqsub);
        OkHttpUtils.post()
                .url(TheNote.indexInfo)
                .addHeader("token", token)
                .addHeader("reqtype", car_type)
                .addHeader("reqsub", reqsub)
                .build()
                .execute(new GenericsCallback<IndexInfo_result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(IndexInfo_result info_result, int id) {
                        LogUtils.e("ggg", "首页数据====" + info_result);
                        // The callback can arrive after the fragment is detached from its
                        // activity, so the answer is dropped in that case.
                        if (!isAdded()) {
                            return;
                        }
                        // Only code 2000 updates the screen; the data's sub2 part feeds the
                        // subject four total, and the counts reuse the lists from the last
                        // update_state and update_sub4 calls.
                        if (info_result.getCode() == 2000) {
                            tv_title.setText(info_result.getData().getTitle());
                            sub1_all_num = info_result.getData().getSub1().getQuestionAllNum();
                            sub4_all_num = info_result.getData().getSub2().getQuestionAllNum();
                            tv_sub1.setText(yes_num.size() + "/" + sub1_all_num);
                            tv_sub2.setText(sub4_dbs.size() + "/" + sub4_all_num);

                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both practice screens use request code 100, so only they trigger a recount from Realm.
        if(requestCode == 100){
        /*更新状态*/
            update_state();
            update_sub4();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRealm.close();
    }

    /* 更新页面的做题状态*/
    private void update_state() {
        //从数据库中查询完成了多少个题目
        yes_num = mRealm.where(QuestionInfo_db.class).equalTo("is_do", 1).findAll();
        tv_sub1.setText(yes_num.size() + "/" + sub1_all_num);
    }
    private void update_sub4() {
        //从数据库中查询完成了多少个题目
        sub4_dbs = mRealm.where(Sub4_db.class).equalTo("is_do", 1).findAll();
        LogUtils.e("ggg","sub4_dbs=========="+sub4_dbs.size());

        tv_sub2.setText(sub4_dbs.size() + "/" + sub4_all_num);
    }
}
