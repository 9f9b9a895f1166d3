/* Stand-in for the QQ open SDK (com.tencent.tauth.Tencent, not served): written from the app's
 * caller ShareActivity; sharing ends in the listener's onError (see com.tencent.connect.common.BaseApi). */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;

/**
 * QQ 登录、分享入口
 */
public class Tencent {

    private final QQToken mToken;
    private final BaseApi mApi;

    private Tencent(String appId, Context context) {
        mToken = new QQToken(appId);
        mApi = new BaseApi(context, mToken);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    /**
     * 分享给QQ好友
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        mApi.requestQQ(listener);
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        mApi.requestQQ(listener);
    }

    /**
     * 手机QQ返回的结果; 这里不会启动手机QQ, 所以没有要处理的
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mToken;
    }
}
