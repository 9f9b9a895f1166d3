/*
 * Presents a bottom-anchored sheet that shares one fixed web link to WeChat chat, WeChat timeline,
 * QQ or Qzone. onClick picks the target. The WeChat paths build a page message with a PNG
 * thumbnail and send it through the static api created in setData. The QQ paths fill a Bundle and
 * pass it to mTencent, created in initData. QQ results come back through onActivityResult into
 * mTencent, which calls BaseUiListener, and that listener stores the returned openid and token on
 * mTencent before requesting user info.
 */
package com.calnovex.jyjk.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.library.Utils.LogUtils;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.utils.TheUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareActivity extends BaseActivity {

    private Tencent mTencent;
    /**
     * WeChat API handle, assigned and registered in setData; weixin_share dereferences it, so
     * setData must have run before any WeChat button is tapped.
     */
    public static IWXAPI api;
    private UserInfo mUserInfo;

    /**
     * Chooses the WeChat scene in weixin_share: 0 sends to a chat using mTargetScene, and any
     * other value sends to the timeline. onClick sets it just before each send.
     */
    private int Wx_flg = 0;
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;

    private LinearLayout ll_qq;
    private LinearLayout ll_qq_pyq;

    private LinearLayout ll_weixin_pyq;
    private LinearLayout ll_weixin;

    @Override
    protected int getContentView() {

        return R.layout.activity_share;
    }
    private TextView tv_finish;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // 窗口贴底显示, 宽度占满屏幕
        View decorView = window.getDecorView();
        // The cast to WindowManager.LayoutParams relies on the decor view already being attached,
        // as it is in this callback; updateViewLayout then applies the new gravity and width.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) decorView.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        getWindowManager().updateViewLayout(decorView, lp);
    }

    @Override
    protected void initData() {

        mTencent = Tencent.createInstance(TheNote.QQ_APP_ID, this);

        tv_finish.setOnClickListener(this);
        ll_weixin_pyq.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_qq_pyq.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        api = WXAPIFactory.createWXAPI(this, TheNote.WEIXIN_APP_ID,true);
        api.registerApp(TheNote.WEIXIN_APP_ID);
    }

    @Override
    public void onClick(View v) {
        // The two WeChat buttons differ only in Wx_flg, which must be set before weixin_share
        // reads it; the two QQ buttons call separate builders.
        switch (v.getId()){
            case R.id.tv_finish:
                finish();
                break;
            case R.id.ll_weixin_pyq:
                Wx_flg = 1;
                weixin_share();
                break;
            case R.id.ll_weixin:
                Wx_flg = 0;
                weixin_share();
                break;
            case R.id.ll_qq_pyq:
                qqQzoneShare();
                break;
            case R.id.ll_qq:
                qqShare();
                break;
            default:
                break;
        }
    }
    /**
     * Builds a web page message titled with the app name and a fixed description, attaches the
     * logo as a thumbnail, sends it to the scene picked by Wx_flg and closes the activity.
     */
    private void weixin_share(){

        WXWebpageObject webpage= new WXWebpageObject();

        webpage.webpageUrl= TheNote.SHARE_URL;

        WXMediaMessage msg=new WXMediaMessage(webpage);
        msg.title= TheUtils.getAppName(ShareActivity.this);
        msg.description="查违章油价动态";

        // bmpToByteArray recycles this bitmap after compressing it, so it must not be drawn
        // afterwards.
        Bitmap bmp= BitmapFactory.decodeResource(getResources(), R.mipmap.logo);

        msg.thumbData=bmpToByteArray(bmp, true);

        //构造一个Req
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction= buildTransaction("webpage"); //transaction字段用于唯一标识一个请求
        req.message=msg;
        if(Wx_flg == 0){
            req.scene=mTargetScene;
        }else{
            req.scene=SendMessageToWX.Req.WXSceneTimeline;
        }

        api.sendReq(req);
        finish();
    }

    /**
     * Compresses the bitmap to PNG bytes in memory. When needRecycle is true the bitmap is
     * recycled after compression, so the caller must not use it again. The bytes are taken before
     * the stream is closed, and a close failure is only printed.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Appends the current millisecond clock to the type: type "webpage" at 1234 ms gives
     * "webpage1234", and a null type gives just "1234". Two calls in the same millisecond return
     * the same string.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends an image-and-text share to QQ, with title, summary, target link and logo link under
     * the Bundle keys the Tencent SDK reads. The activity is finished right after the call
     * returns.
     */
    private void qqShare(){
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);//分享的类型, 图文分享(普通分享)
        params.putString("title", TheUtils.getAppName(ShareActivity.this));//分享的标题
        params.putString("summary", "查违章油价动态");//分享的消息摘要
        params.putString("targetUrl", TheNote.SHARE_URL);//这条分享消息被好友点击后的跳转URL
        params.putString("imageUrl", TheNote.SHARE_LOGO_URL);//分享图片的URL
        params.putString("appName", getAppName(ShareActivity.this));//应用名称
        params.putInt("cflag", 123);
        mTencent.shareToQQ(ShareActivity.this, params, new BaseUiListener());
        finish();
    }

    /**
     * Reads the application's label resource id and resolves it through the context's resources.
     * Any exception is printed and null is returned. For example, a label given as a literal
     * string leaves labelRes at 0, so getString throws.
     */
    public synchronized static String getAppName(Context context) {

        try {

            PackageManager packageManager = context.getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(

                    context.getPackageName(), 0);

            int labelRes = packageInfo.applicationInfo.labelRes;

            LogUtils.e("ggg","app名字==="+context.getResources().getString(labelRes));
            return context.getResources().getString(labelRes);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;

    }
    /**
     * Shares to Qzone with the image link wrapped in a one-element list under "imageUrl". This
     * path does not call finish, so the sheet stays open.
     */
    public void qqQzoneShare(){
        final Bundle params = new Bundle();
        params.putInt("req_type", 0);//分享的类型
        params.putString("title", TheUtils.getAppName(ShareActivity.this));//分享的标题
        params.putString("summary", "查违章油价动态");//分享的消息摘要
        params.putString("targetUrl", TheNote.SHARE_URL);//这条分享消息被好友点击后的跳转URL
        ArrayList<String> shareALittleImgUrl = new ArrayList<String>();
        shareALittleImgUrl.add(TheNote.SHARE_LOGO_URL);
        params.putStringArrayList("imageUrl", shareALittleImgUrl);//分享图片的URL
        mTencent.shareToQzone(ShareActivity.this, params, new BaseUiListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets the Tencent SDK deliver the outcome to the BaseUiListener passed to
        // shareToQQ or shareToQzone. The null check guards the case where initData has not created
        // mTencent.
        if(mTencent != null){
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Used by both QQ paths. Error and cancel only show a toast; completion stores the session on
     * mTencent and then requests user info through a listener that only logs.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(ShareActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            JSONObject mjsonObject = (JSONObject) response;
            try {
                String openId = mjsonObject.getString("openid");
                String access_token = mjsonObject.getString("access_token");
                String expires_in = mjsonObject.getString("expires_in");
                // The openid and token must be set on mTencent before getQQToken is read, so that
                // the UserInfo request carries them.
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(access_token, expires_in);

                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        LogUtils.e("ggg","onComplete");
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtils.e("ggg","onError");
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e("ggg","分享成功");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(UiError uiError) {
            Toast.makeText(ShareActivity.this, "授权失败" + uiError.errorMessage,Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel() {
            Toast.makeText(ShareActivity.this, "授权取消",Toast.LENGTH_SHORT).show();
        }
    }
}
