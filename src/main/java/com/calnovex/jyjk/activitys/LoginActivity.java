/*
 * Signs the user in through WeChat. A tap on the WeChat button sends an authorization request
 * through the WeChat SDK. When the activity resumes with an authorization response held by
 * WXEntryActivity, it trades the returned code for an access token, fetches the WeChat profile,
 * and posts that profile with the device id to the app's own login endpoint. The three network
 * steps run as chained callbacks, each starting the next, and the openid field carries the WeChat
 * user id from the profile step into the login post.
 */
package com.calnovex.jyjk.activitys;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bridarex.library.Adapter.HttpUtils;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.bean.Login_result;
import com.calnovex.jyjk.bean.Weixin_result;
import com.calnovex.jyjk.bean.Weixin_userinfo;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.utils.TheUtils;
import com.calnovex.jyjk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    private RelativeLayout iv_finish;
    private TextView tv_title_name;
    /**
     * Set by get_Userinfo before http_wx_login reads it, so the login post has the id only once
     * the profile call has returned.
     */
    public String openid="";
    private String is_login="0";
    private String is_selectcar="0";
    /**
     * Public and static, so other classes can reach the handle that initData creates; each run of
     * initData replaces it.
     */
    public static IWXAPI api;
    private ImageView tv_wx_login;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        tv_title_name.setText("登录");
        api = WXAPIFactory.createWXAPI(this, null);
        iv_finish.setOnClickListener(this);
        tv_wx_login.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_wx_login:
                // Returns before registering or sending anything when WeChat is absent, because
                // the authorization request is handed to the WeChat app.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(LoginActivity.this, "您手机尚未安装微信，请安装后再登录", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                api.registerApp(TheNote.WEIXIN_APP_ID);
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo requests profile access, which the later userinfo call relies on
                // for the nickname and avatar URL.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                api.sendReq(req);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // WXEntryActivity keeps its response in a static field, so this check runs on every
        // resume, and only an authorization-type response starts the token exchange.
        if(WXEntryActivity.resp!=null){
            LogUtils.e("ggg","销毁");
            if (WXEntryActivity.resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                WXGetAccessToken();// 获取微信的用户信息，也可以做登录
            }
        }
    }

    private void WXGetAccessToken() {
        // Builds the OAuth token request from the app id and the code WXEntryActivity.code holds
        // from the authorization response; grant_type authorization_code asks WeChat to exchange
        // that code for an access token and openid.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + TheNote.WEIXIN_APP_ID
                + "&secret=YOUR_WEIXIN_APP_SECRET&code="
                + WXEntryActivity.code + "&grant_type=authorization_code";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // 这里就是上一步请求到data数据，其中包含token
                LogUtils.e("ggg", "data received");
                // The token and openid parsed here feed straight into the profile request, so the
                // second call starts from inside the first call's callback.
                Weixin_result result = JSON.parseObject(data,Weixin_result.class);
                get_Userinfo(result.getAccess_token(), result.getOpenid());
            }
        });
    }

    private void get_Userinfo(String access_token, String openid) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // 这里是返回的个人信息，包括名字，头像等
                    LogUtils.e("ggg", "获取用户信息====" + data);
                    Weixin_userinfo result = JSON.parseObject(data,Weixin_userinfo.class);
                    // The field is qualified with LoginActivity.this because this method's openid
                    // parameter shadows it, and http_wx_login sends the field, not the parameter.
                    LoginActivity.this.openid=result.getOpenid();
                    LogUtils.e("ggg","用户信息openid====="+LoginActivity.this.openid);
                    http_wx_login(result.getNickname(),result.getHeadimgurl());
                } catch (Exception e) {
                    // A parse or lookup failure, such as a null result, ends the flow here with a
                    // toast and never reaches the login post.
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void http_wx_login(String nickname, String headimgurl) {
        OkHttpUtils.post().url(TheNote.USERLogin)
                .addParams("nickName", nickname)
                .addParams("imei", getImei())
                .addParams("openId",openid)
                .addParams("headImgUrl",headimgurl)
                .build().
                execute(new GenericsCallback<Login_result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg","======="+e.getMessage());
                    }

                    @Override
                    public void onResponse(Login_result result, int id) {
                        LogUtils.e("ggg","微信登录===="+result.getCode()+result.getMsg());
                        // 2000 is the only code treated as success. Any other code shows the
                        // server's message and leaves the screen open so the user can try again.
                        if(result.getCode()==2000){
                            // Each session value goes to TheUtils.huanCun under its own key,
                            // starting with "1" under is_login, and only then does finish() close
                            // the screen.
                            TheUtils.huanCun(LoginActivity.this,"1","is_login");
                            TheUtils.huanCun(LoginActivity.this,result.getData().userInfo.uid,"userid");
                            TheUtils.huanCun(LoginActivity.this,result.getData().token,"token");
                            TheUtils.huanCun(LoginActivity.this,result.getData().userInfo.nickName,"nickName");
                            TheUtils.huanCun(LoginActivity.this,result.getData().userInfo.headimgurl,"headimgurl");
                            TheUtils.huanCun(LoginActivity.this,result.getData().userInfo.imei,"imei");
                            finish();
                        }else {
                            Toast.makeText(LoginActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取手机唯一识别码
     */
    public String getImei() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = tm.getDeviceId();
        // A null id and an empty id both become an empty string, so callers get "" rather than
        // null.
        if (szImei == null || szImei.equals("")) {
            szImei = "";
        }
        LogUtils.e("ggg","szImei====="+szImei);
        return szImei;
    }


}
