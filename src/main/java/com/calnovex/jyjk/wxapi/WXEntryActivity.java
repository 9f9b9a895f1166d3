/*
 * Receives WeChat open SDK callbacks for both login and sharing. onCreate and onNewIntent pass the
 * intent to whichever SDK handle is set, LoginActivity.api first and then ShareActivity.api. The
 * SDK then calls onReq or onResp. onResp saves the response, and for auth responses the code, in
 * public static fields. The activity closes itself when no handle is set, when handleIntent
 * returns false in onCreate, or after any request or response.
 */
package com.calnovex.jyjk.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bridarex.library.Utils.LogUtils;
import com.calnovex.jyjk.activitys.LoginActivity;
import com.calnovex.jyjk.activitys.ShareActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 *该类必须放在微信包名下
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Last non-null response passed to onResp; static, so it stays readable after this activity
     * finishes.
     */
    public static BaseResp resp;
    /**
     * Auth code from the latest SendAuth response; a share response leaves the previous value in
     * place.
     */
    public static String code;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The login handle wins: when both handles are set, the share handle is never used here.
        if (LoginActivity.api != null) {//登录的
            boolean result = LoginActivity.api.handleIntent(getIntent(), this);
            if (!result) {
                LogUtils.e("ggg", "onCreate: "+result );
                finish();
            }
        } else if (ShareActivity.api != null) {//分享的
            boolean result = ShareActivity.api.handleIntent(getIntent(), WXEntryActivity.this);
            if (!result) {
                LogUtils.e("ggg", "onCreate: "+result );
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same priority as onCreate, but ignores the result of handleIntent, so the
        // activity stays open until a callback finishes it.
        if (LoginActivity.api != null) {
            LoginActivity.api.handleIntent(intent, this);
        } else {
            ShareActivity.api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.e("ggg", "onReq: " );
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            // Assigns the static field through the instance, so it replaces the value seen by
            // every reader.
            this.resp = resp;
            // only login responses carry an auth code; share responses are a different type
            if (resp instanceof SendAuth.Resp) {
                code = ((SendAuth.Resp) resp).code;
            }
        }
        // Every branch, default included, finishes the activity; they differ only in the log
        // message. For example, a user cancel arrives as errCode -2 and logs the cancel text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://-4
                LogUtils.e("ggg", "onResp: 发送请求被拒绝");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://-2
                LogUtils.e("ggg", "onResp: 用户取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK://0
                LogUtils.e("ggg", "onResp: 成功");
                finish();
                break;
            default:
                finish();
                break;
        }

    }
}
