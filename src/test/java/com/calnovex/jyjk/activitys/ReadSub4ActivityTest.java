/*
 * Drives one 科目四 practice session end to end through the screen opened from the home page. It
 * answers a single choice rightly, a 对/错 wrongly and two multiple choices, and checks the marks,
 * the position and the right/wrong counters, along with the error-book rows in Realm. It then
 * toggles the favourite, opens and closes the sliding panel, jumps through its grid of cells, and
 * reopens the practice to see where it resumes. All steps share one Phone and one Realm, so each
 * assertion depends on the answers given before it.
 */
package com.calnovex.jyjk.activitys;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.adapter.Sub4ListAdapter;
import com.calnovex.jyjk.db.Sub4Error_db;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.start.Phone;
import com.calnovex.jyjk.view.ReaderViewPager;
import com.calnovex.jyjk.view.SlidingUpPanelLayout;
import com.calnovex.jyjk.view.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static com.calnovex.jyjk.activitys.ReadActivityTest.assertMark;
import static com.calnovex.jyjk.activitys.ReadActivityTest.cell;
import static com.calnovex.jyjk.activitys.ReadActivityTest.openPractice;
import static com.calnovex.jyjk.activitys.ReadActivityTest.page;
import static com.calnovex.jyjk.activitys.ReadActivityTest.res;
import static com.calnovex.jyjk.activitys.ReadActivityTest.swipe;
import static com.calnovex.jyjk.activitys.ReadActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ReadSub4ActivityTest {

    /** 科目四 from the home page: single, 对/错 and multiple choice, error book, counts, favourite, panel, picture, resume */
    @Test
    public void practiceSubjectFour() {
        Phone phone = new Phone(false);
        MainActivity main = phone.toMainScreen(R.id.ll_huoche);
        // The text passed with tv_sub2 is the home tile's answered/total count; nothing is
        // answered yet here, and after four answers the reopening below expects 4/60.
        Activity read = openPractice(phone, main, R.id.iv_sub_four, R.id.tv_sub2, "0/60");
        // bt_load_anwer shows the 1-based position over the total, so page 0 reads 1/60.
        assertEquals("1/60", text(read, R.id.bt_load_anwer));
        View q = page(read, 0);
        assertEquals("醉酒驾驶", text(q, R.id.tv_option3));
        Sub4ListAdapter grid = (Sub4ListAdapter) ((RecyclerView) read.findViewById(R.id.recyclerView)).getAdapter();
        // The grid holds one item per group header plus one per question: 7 groups and 60
        // questions give 67 items.
        assertEquals(7, grid.getGroupCount());
        assertEquals(7 + 60, grid.getItemCount());

        // C is this question's right answer, so nothing is marked wrong and the next steps go on
        // with page 1.
        q.findViewById(R.id.ll_option3).performClick();                  // C, right: on to the next
        // The wait gives the screen time to move on before page 1 is clicked.
        phone.run(500);
        page(read, 1).findViewById(R.id.ll_option2).performClick();      // 错 where 对 is right
        phone.run(500);
        // A wrong choice shows the no icon on the chosen row and its text in red.
        assertMark(page(read, 1), R.id.iv_b, R.mipmap.icon_no, R.id.tv_option2, R.color.red);
        // After the wrong answer the test swipes to page 2 itself.
        swipe(phone, read);
        q = page(read, 2);                                                // answer AB
        q.findViewById(R.id.ll_option1).performClick();
        q.findViewById(R.id.ll_option2).performClick();
        // The two option clicks only select; the multiple choice is marked on 确定.
        q.findViewById(R.id.tv_affirm).performClick();
        phone.run(500);
        assertMark(q, R.id.iv_b, R.mipmap.icon_yes, R.id.tv_option2, R.color.lanse);
        // Three questions answered and the position reads 4/60, so the right multiple answer moved
        // the pager on to page 3.
        assertEquals("4/60", text(read, R.id.bt_load_anwer));
        q = page(read, 3);                                                // answer ABC, A and D chosen
        q.findViewById(R.id.ll_option1).performClick();
        q.findViewById(R.id.ll_option4).performClick();
        q.findViewById(R.id.tv_affirm).performClick();
        phone.run(500);
        // With ABC right and A, D chosen, D is wrong and red, while B, right but missed, keeps its
        // picked icon in blue.
        assertMark(q, R.id.iv_d, R.mipmap.icon_no, R.id.tv_option4, R.color.red);
        assertMark(q, R.id.iv_b, R.mipmap.icon_timub, R.id.tv_option2, R.color.lanse);
        assertEquals("[答案] ABC", text(q, R.id.tv_answer));
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_answer).getVisibility());
        // The error book stores the chosen letters as given, AD, under the question's id 5004.
        assertEquals("AD", Realm.getDefaultInstance().where(Sub4Error_db.class).equalTo("sub4errorId", 5004).findFirst().getError_answer());
        // Two rows: the missed 对/错 and this question; the right answers add none.
        assertEquals(2, Realm.getDefaultInstance().where(Sub4Error_db.class).findAll().size());
        assertEquals("2", text(read, R.id.tv_yes));
        assertEquals("2", text(read, R.id.tv_no));

        // The favourite applies to the current question 5004: the first click sets is_col to 1 and
        // the label to 已收藏, the second sets it back to 0 and restores icon_read_sc.
        read.findViewById(R.id.ll_shouchang).performClick();
        assertEquals("已收藏", text(read, R.id.tv_collect));
        assertEquals(1, Realm.getDefaultInstance().where(Sub4_db.class).equalTo("sub4Id", 5004).findFirst().getIs_col());
        read.findViewById(R.id.ll_shouchang).performClick();
        assertEquals(R.mipmap.icon_read_sc, res(read, R.id.iv_collect));
        assertEquals(0, Realm.getDefaultInstance().where(Sub4_db.class).equalTo("sub4Id", 5004).findFirst().getIs_col());

        SlidingUpPanelLayout panel = read.findViewById(R.id.sliding_layout);
        read.findViewById(R.id.dragView).performClick();
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        // A down and an up at (10, 10), 50 ms apart, land above the expanded panel and collapse
        // it.
        long now = SystemClock.uptimeMillis();                            // a tap on the dimmed question above the panel
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        read.findViewById(R.id.dragView).performClick();
        // Picking a cell jumps the pager and collapses the panel; the position 19/60 means page
        // index 18.
        cell(phone, read, 19).performClick();                            // a question with a picture
        phone.run(1000);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertEquals("19/60", text(read, R.id.bt_load_anwer));
        // A drawable on iv_pic shows that the question's picture was loaded.
        assertNotNull(((ImageView) page(read, 18).findViewById(R.id.iv_pic)).getDrawable());

        read.findViewById(R.id.iv_finish).performClick();
        // The home tile now counts four answered, and the pager resumes on the last page viewed,
        // index 18.
        read = openPractice(phone, main, R.id.iv_sub_four, R.id.tv_sub2, "4/60");
        assertEquals(18, ((ReaderViewPager) read.findViewById(R.id.readerViewPager)).getCurrentItem());
        assertEquals("19/60", text(read, R.id.bt_load_anwer));
    }
}
