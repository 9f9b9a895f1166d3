package com.calnovex.jyjk.activitys;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.start.Phone;
import com.calnovex.jyjk.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /** 微信好友: the webpage message goes to the WeChat SDK (no WeChat here: sendReq fails) and the screen closes; WXEntryActivity hands a plain intent to the API and closes */
    @Test
    public void weixinShareSendsAndCloses() {
        Phone phone = new Phone(false);
        ShareActivity share = phone.open(ShareActivity.class);
        share.findViewById(R.id.ll_weixin).performClick();
        phone.run(200);
        // The screen closes even though sendReq fails without WeChat, and no screen is left on
        // top.
        assertTrue(share.isDestroyed());
        assertNull(phone.top());
        // Started without anything from WeChat, the entry screen still finishes.
        WXEntryActivity entry = phone.open(WXEntryActivity.class);
        phone.run(200);
        assertTrue(entry.isDestroyed());
    }

    /** QQ好友: the QQ SDK answers with its error (no QQ on the device) and the app shows it */
    @Test
    public void qqShareShowsTheSdkError() {
        Phone phone = new Phone(false);
        ShareActivity share = phone.open(ShareActivity.class);
        share.findViewById(R.id.ll_qq).performClick();
        phone.run(200);
        // The toast carries the SDK's error text, and the screen closes after the error as well.
        assertEquals("授权失败未安装手机QQ", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isDestroyed());
    }
}
