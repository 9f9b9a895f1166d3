/*
 * Opens OrderActivity directly and checks that 题目列表 starts SelectTopicActivity with the bottom
 * slide-in animation, that its list is a six-column grid of 60 topics with pull-to-refresh turned
 * off, and that finishing it records the slide-out animation.
 */
package com.calnovex.jyjk.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /** 题目列表 slides SelectTopicActivity up: a six-column grid of the 60 topics, pull-to-refresh off; it slides out when it closes */
    @Test
    public void bottomBarOpensTheTopicGrid() {
        Phone phone = new Phone(false);
        OrderActivity order = phone.open(OrderActivity.class);
        order.findViewById(R.id.ll_right_btm).performClick();
        // The Robolectric shadow records the animation the activity passed to
        // overridePendingTransition.
        assertEquals(R.anim.popupwindow_bottom_in, shadowOf(order).getPendingTransitionEnterAnimationResourceId());
        phone.run(200);
        SelectTopicActivity topics = (SelectTopicActivity) phone.top();
        // The pull_recyclerview view holds a SwipeRefreshLayout as its first child, which holds
        // the grid.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) ((ViewGroup) topics.findViewById(R.id.pull_recyclerview)).getChildAt(0);
        RecyclerView grid = (RecyclerView) refresh.getChildAt(0);
        assertFalse(refresh.isEnabled());
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(60, grid.getAdapter().getItemCount());
        // More than six laid-out children means more than one row is drawn.
        assertTrue(grid.getChildCount() > 6);
        // finish is called directly so the exit animation the screen sets when it closes can be
        // read from its shadow.
        topics.finish();
        assertEquals(R.anim.popupwindow_bottom_out, shadowOf(topics).getPendingTransitionExitAnimationResourceId());
    }
}
