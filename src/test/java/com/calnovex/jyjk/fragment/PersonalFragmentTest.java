/*
 * Checks the 我的 tab of the main screen in both login states. Logged out, it shows 注册/登录, routes
 * feedback to the login screen and opens the about screen. Logged in after a relaunch, it shows
 * the nickname and 退出. The logout is checked by launching again with the old token and seeing the
 * server refuse it.
 */
package com.calnovex.jyjk.fragment;

import android.view.View;
import android.widget.TextView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.activitys.AboutUsActivity;
import com.calnovex.jyjk.activitys.LoginActivity;
import com.calnovex.jyjk.activitys.MainActivity;
import com.calnovex.jyjk.activitys.StartActivity;
import com.calnovex.jyjk.start.Phone;
import com.calnovex.jyjk.utils.TheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /** not logged in: 注册/登录; feedback opens the login screen, whose WeChat login asks to install WeChat; about shows the name and version */
    @Test
    public void notLoggedInOpensLoginAndAbout() {
        final Phone phone = new Phone(false);
        MainActivity main = phone.toMainScreen(R.id.ll_huoche);
        // ll_wode switches to the personal tab; the short waits let each screen come up before its
        // views are read.
        main.findViewById(R.id.ll_wode).performClick();
        phone.run(100);
        assertEquals("注册/登录", text(main, R.id.tv_login));
        // isShown is false while logged out, so 退出 is not offered.
        assertFalse(main.findViewById(R.id.tv_tuichu).isShown());

        main.findViewById(R.id.ll_feedback).performClick();
        phone.run(100);
        assertTrue(phone.top() instanceof LoginActivity);
        // No WeChat is installed on the test device, so the WeChat login answers with the install
        // toast.
        phone.top().findViewById(R.id.tv_wx_login).performClick();
        assertEquals("您手机尚未安装微信，请安装后再登录", ShadowToast.getTextOfLatestToast());
        // Closing the login screen returns to the main screen, whose views the next steps use.
        phone.top().findViewById(R.id.iv_finish).performClick();
        phone.run(100);

        main.findViewById(R.id.ll_aboutus).performClick();
        phone.run(100);
        AboutUsActivity about = (AboutUsActivity) phone.top();
        assertEquals("驾考题库", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.tv_banben)).getText().toString());
        about.findViewById(R.id.tv_get).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** logged in: the nickname and 退出; 退出 ends the token on the server (a launch with it gets 4010: user cleared, login screen) */
    @Test
    public void logoutEndsTheTokenOnTheServer() {
        final Phone phone = new Phone(false);
        phone.toMainScreen(R.id.ll_huoche);
        // The second launch logs in by the saved token, which sets is_login to "1".
        final MainActivity main = phone.relaunch();
        assertEquals("1", TheUtils.getHuanCun(main, "is_login"));
        main.findViewById(R.id.ll_wode).performClick();
        phone.run(100);
        assertEquals(TheUtils.getHuanCun(main, "nickName"), text(main, R.id.tv_login));
        // The nickname the server gives here starts with 用户.
        assertTrue(text(main, R.id.tv_login).startsWith("用户"));
        assertTrue(main.findViewById(R.id.tv_tuichu).isShown());

        // The token is kept so it can be put back after logout, to show the server no longer
        // accepts it.
        String token = TheUtils.getHuanCun(main, "token");
        main.findViewById(R.id.tv_tuichu).performClick();
        // Logout finishes after a server call, so the test waits for the label to go back rather
        // than a fixed time.
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                return text(main, R.id.tv_login).equals("注册/登录");
            }
        });
        assertEquals(View.GONE, main.findViewById(R.id.tv_tuichu).getVisibility());
        assertEquals("", TheUtils.getHuanCun(main, "token"));

        // Restoring the old token makes the launch try token login with it; the refusal clears
        // both token and nickname.
        TheUtils.huanCun(main, token, "token");
        phone.open(StartActivity.class);
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.top() instanceof LoginActivity;
            }
        });
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", TheUtils.getHuanCun(main, "token"));
        assertEquals("", TheUtils.getHuanCun(main, "nickName"));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
