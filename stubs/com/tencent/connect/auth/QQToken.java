/* Stand-in for the QQ open SDK (com.tencent.connect.auth.QQToken, not served): written from the app's
 * caller ShareActivity; holds the app id and the sign-in token set through Tencent. */
package com.tencent.connect.auth;

/**
 * QQ 登录凭证
 */
public class QQToken {

    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;
    private String mExpiresIn;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        // Both values are kept as given, while the SDK turns expiresIn seconds into an expiry
        // time.
        mExpiresIn = expiresIn;
    }
}
