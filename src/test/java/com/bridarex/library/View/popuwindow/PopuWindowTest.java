/*
 * Drives the address, date and single-list popup windows under Robolectric. Each test shows a
 * window at the bottom of a set-up activity, moves its wheels by touch or setCurrentItem, presses
 * a button, and reads what the window's check listener reported. A province change resets the city
 * and area wheels, and the day wheel follows the month's length. The left button closes without a
 * choice and leaves the activity's alpha at 1.
 */
package com.bridarex.library.View.popuwindow;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.aspsine.library.R;
import com.bridarex.library.View.wheel.WheelView;
import com.bridarex.library.View.wheel.model.address.Areas;
import com.bridarex.library.View.wheel.model.address.Citys;
import com.bridarex.library.View.wheel.model.address.Provinces;
import com.bridarex.library.View.wheel.model.selector.Selector;
import com.calnovex.jyjk.activitys.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopuWindowTest {
    /**
     * JUnit makes a new test object for each test method, so every test gets its own activity and
     * a fresh chosen.
     */
    private final Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    /**
     * A one-element array lets the anonymous listeners hand a result back to the test; it stays
     * null until a listener fires, which the cancel check depends on.
     */
    private final String[] chosen = new String[1];

    /** dragging the province wheel one row to 广东省 resets city and area to its first; a city without areas gives none */
    @Test
    public void addressFollowsTheProvinceWheel() {
        AddressPopuWindow window = new AddressPopuWindow(activity);
        window.setonCheckListener(new AddressPopuWindow.OnCheckListener() {
            @Override
            public void checkAddree(Provinces province, Citys city, Areas area) {
                chosen[0] = province.getName() + city.getName() + (area == null ? "-" : area.getName());
            }
        });
        window.showAsBottom(activity.getWindow().getDecorView());
        // Wheels start on their first item, so a drag of one row lands on the second province.
        drag(wheel(window, R.id.id_province), 36); // one row: 18 sp text in rows twice its size
        assertEquals("广东省广州市越秀区", confirm(window));
        window.showAsBottom(activity.getWindow().getDecorView());
        // Index 2 among 广东省's cities has no areas, so the listener gets a null area and prints
        // "-".
        wheel(window, R.id.id_city).setCurrentItem(2);
        assertEquals("广东省东莞市-", confirm(window));
    }

    /** from 31 January 2024 to February: 29 days, the day held at the 29th; in 2023 February has 28 */
    @Test
    public void februaryHasTheDaysOfItsYear() {
        DatePopuWindow window = new DatePopuWindow(activity);
        window.setonCheckListener(new DatePopuWindow.OnCheckListener() {
            @Override
            public void onSelected(int year, int month, int day) {
                chosen[0] = year + "-" + month + "-" + day;
            }
        });
        window.showAsBottom(activity.getWindow().getDecorView());
        // Starting on day 31 shows whether the day is clamped when the month changes.
        window.setCurrentDate(2024, 1, 31);
        // Month index 1 is February: the day wheel rebuilds to 29 items and the held day 31 drops
        // to 29.
        wheel(window, R.id.id_city).setCurrentItem(1);
        assertEquals(29, wheel(window, R.id.id_district).getViewAdapter().getItemsCount());
        assertEquals("2024-2-29", confirm(window));
        // The year wheel starts at 1930, so index 2023 − 1930 = 93 selects 2023 and the day drops
        // again to 28.
        wheel(window, R.id.id_province).setCurrentItem(2023 - 1930);
        assertEquals("2023-2-28", confirm(window));
    }

    /** 取消 closes the window with no choice; 确定 gives the item under the wheel */
    @Test
    public void selectorGivesItsItemAndLeftChoosesNothing() {
        BaseSelectorPopuwindow window = new BaseSelectorPopuwindow(activity,
                Arrays.asList(new Selector("A1"), new Selector("B1"), new Selector("C1")));
        window.setonCheckListener(new BaseSelectorPopuwindow.OnCheckListener() {
            @Override
            public void checItem(Selector selector) {
                chosen[0] = selector.getName();
            }
        });
        window.showAsBottom(activity.getWindow().getDecorView());
        wheel(window, R.id.wheel).setCurrentItem(2);
        // The left button is 取消.
        window.getContentView().findViewById(R.id.left).performClick();
        assertFalse(window.isShowing());
        assertNull(chosen[0]);
        // Closing the window must leave the window alpha at exactly 1.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        window.showAsBottom(activity.getWindow().getDecorView());
        assertEquals("C1", confirm(window));
    }

    private static WheelView wheel(BasePopuWindow window, int id) {
        return window.getContentView().findViewById(id);
    }

    /**
     * Presses the right button, 确定, checks that the window closed, and returns what the listener
     * last wrote.
     */
    private String confirm(BasePopuWindow window) {
        window.getContentView().findViewById(R.id.right).performClick();
        assertFalse(window.isShowing());
        return chosen[0];
    }

    private static void drag(View wheel, int dy) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 100 and moves up by dy pixels, which scrolls the wheel toward
        // later items.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 100 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 100 - dy, 0)); // held still: no fling
        // Runs the main looper for a second so the wheel's scroll finishes on a whole item before
        // the test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
