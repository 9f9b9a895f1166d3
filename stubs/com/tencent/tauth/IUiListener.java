/* Stand-in for the QQ open SDK (com.tencent.tauth.IUiListener, not served): written from the app's
 * caller ShareActivity. */
package com.tencent.tauth;

/**
 * QQ 请求结果的回调, 在主线程调用
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
