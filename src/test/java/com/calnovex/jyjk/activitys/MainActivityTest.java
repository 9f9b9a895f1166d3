/*
 * Checks the main screen's bottom tabs and back-key handling on a simulated phone after first
 * launch. Each tab tap is followed by a short run, then the page text, read through
 * Phone.describe, and the icons are checked: the selected tab shows its "true" icon and the one
 * left shows its "false" icon. The back tests rely on the app timing presses by the wall clock, so
 * the test really sleeps.
 */
package com.calnovex.jyjk.activitys;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** the tabs switch the page and the icons (the message tab shows its empty page); back twice within 2 s leaves */
    @Test
    public void tabsSwitchAndBackTwiceLeaves() throws InterruptedException {
        Phone phone = new Phone(false);
        MainActivity main = phone.toMainScreen(R.id.ll_huoche);
        main.findViewById(R.id.ll_zixun).performClick();
        phone.run(100);
        assertTrue(Phone.describe(main).contains("暂无消息"));
        assertFalse(Phone.describe(main).contains("注册/登录"));
        // Icons are compared by the resource id the Robolectric shadow records for the drawable,
        // not by pixels.
        assertEquals(R.mipmap.iv_message_true, icon(main, R.id.iv_message));
        assertEquals(R.mipmap.iv_homepage_false, icon(main, R.id.iv_homepage));
        main.findViewById(R.id.ll_wode).performClick();
        phone.run(100);
        assertTrue(Phone.describe(main).contains("注册/登录"));
        assertFalse(Phone.describe(main).contains("暂无消息"));
        assertEquals(R.mipmap.iv_personal_true, icon(main, R.id.iv_personal));
        assertEquals(R.mipmap.iv_message_false, icon(main, R.id.iv_message));
        main.findViewById(R.id.ll_home).performClick();
        phone.run(100);
        assertTrue(main.findViewById(R.id.tv_sub1).isShown());
        assertFalse(Phone.describe(main).contains("注册/登录"));
        assertEquals(R.mipmap.iv_homepage_true, icon(main, R.id.iv_homepage));
        assertEquals(R.mipmap.iv_personal_false, icon(main, R.id.iv_personal));

        // The first back only shows the toast and starts the 2-second window.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the window has passed, so the next back starts a new one instead of leaving.
        Thread.sleep(2100); // the app times the presses by the wall clock
        // Clearing the toasts makes the next check see a new toast, not the one already shown.
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This third back comes within 2 s of the second, so the screen finishes.
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * A full press needs both key-down and key-up events.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
