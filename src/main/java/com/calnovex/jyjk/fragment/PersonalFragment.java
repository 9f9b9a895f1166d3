/*
 * Personal tab that shows login state and opens AboutUsActivity, CollectActivity, ErrorActivity,
 * their Sub4 variants, Select_carActivity, FeedbackActivity and LoginActivity, and logs the user
 * out. Login state lives in cached string entries such as "is_login", "nickName" and "headimgurl".
 * update_user redraws the header from them and runs on setData, on every onResume and after the
 * login screen returns. Logout posts the cached token to the server and, on code 2000, clears
 * those entries and redraws.
 */
package com.calnovex.jyjk.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.activitys.AboutUsActivity;
import com.calnovex.jyjk.activitys.CollectActivity;
import com.calnovex.jyjk.activitys.CollectSub4Activity;
import com.calnovex.jyjk.activitys.ErrorActivity;
import com.calnovex.jyjk.activitys.ErrorSub4Activity;
import com.calnovex.jyjk.activitys.FeedbackActivity;
import com.calnovex.jyjk.activitys.LoginActivity;
import com.calnovex.jyjk.activitys.Select_carActivity;
import com.calnovex.jyjk.bean.Token_outbean;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.utils.TheUtils;

import okhttp3.Call;

public class PersonalFragment extends BaseFragment {
    private LinearLayout ll_user, ll_select_car,ll_error_one,ll_collect,ll_error_four, ll_collect_four,ll_feedback, ll_aboutus;
    private ImageView iv_header;
    private TextView tv_login, tv_tuichu;
    private String nickName, is_login,token;

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initData() {

        // These reads come before the listeners are set; update_user reads is_login and nickName
        // again, so the header uses its own fresh reads.
        nickName = TheUtils.getHuanCun(getContext(),"nickName");
        is_login = TheUtils.getHuanCun(getContext(), "is_login");
        token = TheUtils.getHuanCun(getContext(), "token");

        ll_aboutus.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_user.setOnClickListener(this);
        ll_error_one.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_error_four.setOnClickListener(this);
        ll_collect_four.setOnClickListener(this);
        ll_select_car.setOnClickListener(this);
        tv_tuichu.setOnClickListener(this);
    }

    @Override
    protected void setData() {
       update_user();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up a login or logout done on another screen while this fragment
        // was paused.
        update_user();
    }

    /*
    * 更新页面个人信息
    * */
    private void update_user(){
        is_login = TheUtils.getHuanCun(getContext(), "is_login");
        nickName = TheUtils.getHuanCun(getContext(),"nickName");
        // Only "0" and "1" are handled; any other cached value leaves the header as it was.
        if (is_login.equals("0")) {
            tv_login.setText("注册/登录");
            tv_tuichu.setVisibility(View.GONE);
            // An empty URL is passed for the guest avatar, and the name text stays clickable only
            // while logged out.
            TheUtils.loadCircleImageView(getContext(), "", iv_header);
            tv_login.setClickable(true);
        } else if (is_login.equals("1")) {
            tv_login.setText(nickName);
            TheUtils.loadCircleImageView(getContext(), TheUtils.getHuanCun(getContext(), "headimgurl"), iv_header);
            tv_tuichu.setVisibility(View.VISIBLE);
            tv_login.setClickable(false);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_aboutus:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.ll_collect:
                startActivity(new Intent(getContext(), CollectActivity.class));
                break;
            case R.id.ll_collect_four:
                startActivity(new Intent(getContext(), CollectSub4Activity.class));
                break;

            case R.id.ll_error_four:
                startActivity(new Intent(getContext(), ErrorSub4Activity.class));
                break;
            case R.id.ll_error_one:
                startActivity(new Intent(getContext(), ErrorActivity.class));
                break;
            case R.id.ll_feedback:
                is_login = TheUtils.getHuanCun(getContext(), "is_login");
                // Any value other than "1" counts as logged out here and sends the user to login
                // first, using request code 0 so onActivityResult refreshes the header.
                if (!is_login.equals("1")) {
                    startActivityForResult(new Intent(getContext(), LoginActivity.class),0);
                }else{
                    startActivity(FeedbackActivity.class);
                }
                break;
            case R.id.ll_select_car:
                startActivity(Select_carActivity.class);
                break;
            case R.id.ll_user:
                is_login = TheUtils.getHuanCun(getContext(), "is_login");
                // Tapping the user row while logged in does nothing.
                if (!is_login.equals("1")) {
                    startActivityForResult(new Intent(getContext(), LoginActivity.class),0);
                }
                break;
            case R.id.tv_tuichu:
                // The token is reread at tap time, since the copy from initData may predate a
                // later login.
                token = TheUtils.getHuanCun(getContext(), "token");
                Http_tokenLayout();
                break;
        }
    }

    private void Http_tokenLayout() {
        // The logout call always sends SUBONE as reqsub, whatever subject the home tab last
        // stored, with the cached car type as reqtype.
        OkHttpUtils.post()
                .url(TheNote.tokenLayout)
                .addHeader("token", token)
                .addHeader("reqtype", TheUtils.getHuanCun(getContext(), "car_type"))
                .addHeader("reqsub", "SUBONE")
                .build()
                .execute(new GenericsCallback<Token_outbean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                        // A failed request only shows a toast; cached login data stays untouched.
                        Toast.makeText(getContext(), "退出失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Token_outbean token_outbean, int id) {
                        // Any other code is ignored, leaving the user logged in locally.
                        if (token_outbean.getCode() == 2000) {
                            // Setting is_login to "0" before update_user makes it take the guest
                            // branch, e.g. hiding the logout text.
                            TheUtils.huanCun(getContext(), "0", "is_login");
                            TheUtils.huanCun(getContext(), "", "userid");
                            TheUtils.huanCun(getContext(), "", "token");
                            TheUtils.huanCun(getContext(), "", "nickName");
                            TheUtils.huanCun(getContext(), "" , "headimgurl");
                            update_user();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is only used for the login screen, so returning from it, with any result, redraws
        // the header.
        if(requestCode == 0){
            LogUtils.e("ggg","进来");
            update_user();
        }
    }

    @Override
    public View getScrollableView() {
        return null;
    }


}
