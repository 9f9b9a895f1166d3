/*
 * Lets the user type feedback and post it to the `TheNote.addAdvice` endpoint. `initData` reads
 * the cached token and car type and wires the click handlers. Tapping send rejects empty text;
 * otherwise `Http_addAdvice` posts the text with `token`, `reqtype` and a fixed `reqsub` header.
 * Only a response code of 2000 counts as success, shows a toast and closes the screen.
 */
package com.calnovex.jyjk.activitys;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.bean.Token_outbean;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.utils.TheUtils;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {

    private RelativeLayout iv_finish;
    private TextView tv_title_name;
    private EditText tv_edit;
    private TextView tv_send;
    private LinearLayout ll_edit;
    private String token,car_type;
    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setData() {


    }

    @Override
    protected void initData() {
        token=TheUtils.getHuanCun(this,"token");
        car_type=TheUtils.getHuanCun(this,"car_type");
        tv_title_name.setText("意见建议");
        iv_finish.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        ll_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_edit:
                // Tapping the edit area forces the soft keyboard open for the text field.
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//显示软键盘
                inputManager.showSoftInput(tv_edit, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.tv_send:
                // Only exactly empty text is rejected; text made of spaces is sent.
                if (tv_edit.getText().toString().equals("")){
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                 Http_addAdvice();
                break;
        }

    }
    /**
     * Sends the feedback as form parameter `content`; the cached `token` and `car_type` must be
     * read in `initData` beforehand.
     */
    private void Http_addAdvice() {
        LogUtils.e("ggg","======"+ TheNote.addAdvice);
        OkHttpUtils
                .post()
                .url(TheNote.addAdvice)
                .addHeader("token",token)
                .addHeader("reqtype",car_type)
                .addHeader("reqsub","SUBONE")
                .addParams("content",tv_edit.getText().toString())
                .build()
                .execute(new GenericsCallback<Token_outbean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or parsing failure the screen stays open, so the text is
                        // kept for another try.
                        Toast.makeText(FeedbackActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Token_outbean token_outbean, int id) {
                        LogUtils.e("ggg","token====="+token_outbean);
                        LogUtils.e("ggg","token====="+token_outbean.getMsg());
                        // Any code other than 2000 gives no message and leaves the screen open.
                        if (token_outbean.getCode() == 2000){
                            Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }
}
