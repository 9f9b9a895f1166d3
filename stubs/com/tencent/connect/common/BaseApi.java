/* Stand-in for the QQ open SDK (com.tencent.connect.common.BaseApi, not served): written from the app's
 * caller ShareActivity. The requests need the QQ app (com.tencent.mobileqq); this stand-in cannot talk to
 * it, so every request ends in the listener's onError on the main thread. */
package com.tencent.connect.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 经手机QQ完成的请求的公共部分
 */
public class BaseApi {

    /** 手机QQ的包名 */
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** 未知错误 */
    public static final int ERROR_UNKNOWN = -6;

    protected final Context mContext;
    protected final QQToken mToken;

    public BaseApi(Context context, QQToken token) {
        mContext = context;
        mToken = token;
    }

    /**
     * 把请求交给手机QQ: 未安装时报未安装; 安装了也无法在这里与它通信, 同样以 onError 结束
     */
    public void requestQQ(final IUiListener listener) {
        final UiError error;
        if (!isQQInstalled()) {
            error = new UiError(ERROR_UNKNOWN, "未安装手机QQ", QQ_PACKAGE + " not installed");
        } else {
            error = new UiError(ERROR_UNKNOWN, "无法连接手机QQ, 此处不能完成该操作", "this stand-in cannot talk to " + QQ_PACKAGE);
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private boolean isQQInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
