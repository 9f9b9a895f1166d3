package com.calnovex.jyjk.start;

import android.app.Activity;
import android.widget.TextView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.activitys.MainActivity;
import com.calnovex.jyjk.activitys.Select_carActivity;
import com.calnovex.jyjk.activitys.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (see README): 驾考题库 from its launcher activity, until it rests on the
 * car-type screen (first launch) or the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        final Phone phone = new Phone(true);
        phone.open(StartActivity.class);
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                Activity top = phone.top();
                if (top instanceof Select_carActivity) {
                    return ((TextView) top.findViewById(R.id.tv_name4)).length() > 0;
                }
                return top instanceof MainActivity;
            }
        });
        phone.run(1000);
        phone.printTop();
    }
}
