/* Stand-in for the QQ open SDK (com.tencent.tauth.UiError, not served): written from the app's
 * caller ShareActivity. */
package com.tencent.tauth;

/**
 * QQ 请求失败的原因
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
