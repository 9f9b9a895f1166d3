package com.calnovex.jyjk.activitys;

import android.widget.TextView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.start.Phone;
import com.calnovex.jyjk.utils.TheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** first launch: splash, the permission, IMEI login, then the car-type screen with the server's four types */
    @Test
    public void firstLaunchEndsOnTheCarTypeScreen() {
        final Phone phone = new Phone(false);
        phone.open(StartActivity.class);
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.top() instanceof Select_carActivity
                        && ((TextView) phone.top().findViewById(R.id.tv_name4)).length() > 0;
            }
        });
        Select_carActivity screen = (Select_carActivity) phone.top();
        assertEquals("小汽车", text(screen, R.id.tv_name1));
        assertEquals("货车", text(screen, R.id.tv_name2));
        assertEquals("客车", text(screen, R.id.tv_name3));
        assertEquals("摩托车", text(screen, R.id.tv_name4));
        assertEquals("BICYCLE", screen.findViewById(R.id.tv_name4).getTag());
        assertEquals("0", TheUtils.getHuanCun(screen, "is_login"));
        assertFalse(TheUtils.getHuanCun(screen, "token").isEmpty());
        assertTrue(Phone.IMEI.equals(TheUtils.getHuanCun(screen, "imei")));
    }

    private static String text(Select_carActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
