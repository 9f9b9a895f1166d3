/* Stand-in for the QQ open SDK (com.tencent.connect.UserInfo, not served): written from the app's
 * caller ShareActivity; the request ends in the listener's onError (see BaseApi). */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;
import com.tencent.tauth.IUiListener;

/**
 * QQ 用户信息
 */
public class UserInfo extends BaseApi {

    public UserInfo(Context context, QQToken token) {
        super(context, token);
    }

    /**
     * 取已登录用户的信息
     */
    public void getUserInfo(IUiListener listener) {
        // This always ends in onError, while the SDK fetches the profile and reports it through
        // onComplete.
        requestQQ(listener);
    }
}
