/*
 * Practice-screen tests on a simulated phone: answering subject one, the error book rows,
 * favourites, the chapter grid in the sliding panel, pictures, resuming the last position per
 * licence type and the last page when the bank is short. openPractice waits until the home page
 * shows the expected count before tapping an entry, so the bank is loaded. The helpers page, cell,
 * swipe, text and res find views by pager fragment tag or grid text and accept an activity or a
 * page view. Each position asserted comes from what the earlier steps of the same test left
 * stored.
 */
package com.calnovex.jyjk.activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.adapter.GroupedListAdapter;
import com.calnovex.jyjk.db.Error_db;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.start.Phone;
import com.calnovex.jyjk.view.ReaderViewPager;
import com.calnovex.jyjk.view.SlidingUpPanelLayout;
import com.calnovex.jyjk.view.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    /** 科目一 from the home page: first question and grid, right and wrong, error book, counts, favourite, panel, picture, resume */
    @Test
    public void practiceSubjectOne() {
        Phone phone = new Phone(false);
        MainActivity main = phone.toMainScreen(R.id.ll_xiaoqiche);
        // The home page reads 0/109 before practice; the practice counter starts at 1/109.
        Activity read = openPractice(phone, main, R.id.iv_sub_one, R.id.tv_sub1, "0/109");
        assertEquals("1/109", text(read, R.id.bt_load_anwer));
        View q = page(read, 0);
        assertEquals("对", text(q, R.id.tv_option1));
        assertEquals("错", text(q, R.id.tv_option2));
        GroupedListAdapter grid = (GroupedListAdapter) ((RecyclerView) read.findViewById(R.id.recyclerView)).getAdapter();
        // Four chapter headers plus 109 question cells.
        assertEquals(4, grid.getGroupCount());
        assertEquals(4 + 109, grid.getItemCount());

        q.findViewById(R.id.ll_option1).performClick();                  // 对, right: on to the next
        phone.run(500);
        // A right answer marks option 1 with the yes icon and blue text, and the counter moves to
        // the second question.
        assertMark(q, R.id.iv_a, R.mipmap.icon_yes, R.id.tv_option1, R.color.lanse);
        assertEquals("2/109", text(read, R.id.bt_load_anwer));
        // The swipe goes from the second question to the third, page index 2.
        swipe(phone, read);
        q = page(read, 2);                                                // answer B
        assertEquals("16个月", text(q, R.id.tv_option3));
        q.findViewById(R.id.ll_option1).performClick();
        phone.run(500);
        // A wrong answer marks the chosen A with the no icon in red, the right B with the yes icon
        // in blue, and opens the explanation.
        assertMark(q, R.id.iv_a, R.mipmap.icon_no, R.id.tv_option1, R.color.red);
        assertMark(q, R.id.iv_b, R.mipmap.icon_yes, R.id.tv_option2, R.color.lanse);
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_answer).getVisibility());
        // The error row uses the question's id (1003, the autoId of the third question) and keeps
        // the chosen letter.
        assertEquals("A", Realm.getDefaultInstance().where(Error_db.class).equalTo("errorId", 1003).findFirst().getError_answer());
        // One right and one wrong so far; the counter stays on the wrongly answered question.
        assertEquals("1", text(read, R.id.tv_yes));
        assertEquals("1", text(read, R.id.tv_no));
        assertEquals("3/109", text(read, R.id.bt_load_anwer));

        // 收藏 sets is_col on the bank row and changes the icon; a second tap clears it again,
        // leaving no favourite at all.
        read.findViewById(R.id.ll_shouchang).performClick();
        assertEquals(R.mipmap.icon_read_scok, res(read, R.id.iv_collect));
        assertEquals(1, Realm.getDefaultInstance().where(QuestionInfo_db.class).equalTo("autoId", 1003).findFirst().getIs_col());
        read.findViewById(R.id.ll_shouchang).performClick();
        assertEquals("收藏", text(read, R.id.tv_collect));
        assertEquals(0, Realm.getDefaultInstance().where(QuestionInfo_db.class).equalTo("is_col", 1).findAll().size());

        SlidingUpPanelLayout panel = read.findViewById(R.id.sliding_layout);
        // Tapping dragView expands the panel; tapping a grid cell jumps to that question and
        // collapses it.
        read.findViewById(R.id.dragView).performClick();
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        cell(phone, read, 50).performClick();                            // a question with a picture
        phone.run(1000);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertEquals("50/109", text(read, R.id.bt_load_anwer));
        // Pages are zero-based, so question 50 is page 49; its picture is loaded into iv_pic.
        assertNotNull(((ImageView) page(read, 49).findViewById(R.id.iv_pic)).getDrawable());

        read.findViewById(R.id.iv_finish).performClick();
        // The home count now reads 2/109 for the two answered questions, and practice reopens on
        // page 49.
        read = openPractice(phone, main, R.id.iv_sub_one, R.id.tv_sub1, "2/109");
        assertEquals(49, ((ReaderViewPager) read.findViewById(R.id.readerViewPager)).getCurrentItem());
        assertEquals("50/109", text(read, R.id.bt_load_anwer));
    }

    /** the position is kept per licence type: another type starts at its own, and the first comes back at its own;
     *  a question answered wrongly again after the type's bank is re-imported keeps one error-book row with the latest answer */
    @Test
    public void resumePositionPerLicenceType() {
        Phone phone = new Phone(false);
        MainActivity main = phone.toMainScreen(R.id.ll_xiaoqiche);
        Activity read = openPractice(phone, main, R.id.iv_sub_one, R.id.tv_sub1, "0/109");
        // Question 3 is answered A wrongly, then the grid moves on to question 10 before leaving.
        answerWrongly(phone, read, R.id.ll_option1);
        cell(phone, read, 10).performClick();
        read.findViewById(R.id.iv_finish).performClick();
        // The other type has a bank of 110 and starts at its first question; one swipe leaves it
        // on the second.
        main = chooseType(phone, main, R.id.ll_huoche);
        read = openPractice(phone, main, R.id.iv_sub_one, R.id.tv_sub1, "0/110");
        assertEquals("1/110", text(read, R.id.bt_load_anwer));
        swipe(phone, read);
        read.findViewById(R.id.iv_finish).performClick();
        main = chooseType(phone, main, R.id.ll_xiaoqiche);
        read = openPractice(phone, main, R.id.iv_sub_one, R.id.tv_sub1, "0/109");
        // Back on the first type, practice resumes at question 10 where it was left.
        assertEquals("10/109", text(read, R.id.bt_load_anwer));
        // Option 3 is C, wrong again for question 3; the same error row now holds C.
        answerWrongly(phone, read, R.id.ll_option3);
        assertEquals("C", Realm.getDefaultInstance().where(Error_db.class).equalTo("errorId", 1003).findFirst().getError_answer());
        read.findViewById(R.id.iv_finish).performClick();
        main = chooseType(phone, main, R.id.ll_huoche);
        read = openPractice(phone, main, R.id.iv_sub_one, R.id.tv_sub1, "0/110");
        // The other type resumes at the second question, where its swipe left it.
        assertEquals("2/110", text(read, R.id.bt_load_anwer));
    }

    /** with fewer questions stored than the server counts, subject one and four page up to the last stored one */
    @Test
    public void pagesStopAtTheLastStoredQuestion() {
        final Phone phone = new Phone(false);
        final MainActivity main = phone.toMainScreen(R.id.ll_xiaoqiche);
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                // Waits until all 109 subject-one questions are stored before deleting from the
                // bank.
                return Realm.getDefaultInstance().where(QuestionInfo_db.class).findAll().size() == 109;
            }
        });
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes the last question of each bank, so subject one stores 108 and subject
                // four 59 while the home page still shows the server's counts.
                realm.where(QuestionInfo_db.class).equalTo("autoId", 1109).findFirst().deleteFromRealm();
                realm.where(Sub4_db.class).equalTo("sub4Id", 5060).findFirst().deleteFromRealm();
            }
        });
        // Each row holds the entry, the home count view and the server's count.
        int[][] subjects = {{R.id.iv_sub_one, R.id.tv_sub1, 109}, {R.id.iv_sub_four, R.id.tv_sub2, 60}};
        for (int[] subject : subjects) {
            Activity read = openPractice(phone, main, subject[0], subject[1], "0/" + subject[2]);
            ReaderViewPager pager = read.findViewById(R.id.readerViewPager);
            // Asking for the last index (108 for subject one) must end on index 107, the last
            // stored question, with the counter at 108/109.
            pager.setCurrentItem(subject[2] - 1);
            phone.run(500);
            assertEquals(subject[2] - 2, pager.getCurrentItem());
            assertEquals((subject[2] - 1) + "/" + subject[2], text(read, R.id.bt_load_anwer));
            read.findViewById(R.id.iv_finish).performClick();
        }
    }

    /** from the grid to question 3 (answer B), once the whole list has come, and that option tapped */
    private static void answerWrongly(Phone phone, final Activity read, int option) {
        // The grid jump may land only after the whole list has come, so the test waits for page
        // index 2 before giving the page time to settle.
        cell(phone, read, 3).performClick();
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((ReaderViewPager) read.findViewById(R.id.readerViewPager)).getCurrentItem() == 2;
            }
        });
        phone.run(500);
        page(read, 2).findViewById(option).performClick();
        phone.run(500);
    }

    /** 我的 → 切换驾照类型 → the type → 下一步, until the new main screen shows */
    private static MainActivity chooseType(final Phone phone, final MainActivity main, int type) {
        // Gives the earlier screen time to close before switching tabs.
        phone.run(500);
        main.findViewById(R.id.ll_wode).performClick();
        phone.run(500);
        main.findViewById(R.id.ll_select_car).performClick();
        phone.run(1000);
        phone.top().findViewById(type).performClick();
        phone.top().findViewById(R.id.tv_next_step).performClick();
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                // The type change brings up a new main screen, so the wait is for a MainActivity
                // that is not the old instance.
                return phone.top() instanceof MainActivity && phone.top() != main;
            }
        });
        return (MainActivity) phone.top();
    }

    /** taps a practice entry of the home page once the home page shows that count */
    static Activity openPractice(final Phone phone, final Activity main, int entry, final int count, final String shown) {
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                // Both the main screen on top and the count text are needed; the count shows that
                // the bank for the type has loaded.
                return phone.top() == main && text(main, count).equals(shown);
            }
        });
        main.findViewById(entry).performClick();
        // One second lets the practice screen open and load its first pages.
        phone.run(1000);
        return phone.top();
    }

    /**
     * Pages are found by the tag FragmentPagerAdapter gives them; the page must have been created,
     * or getView is called on null.
     */
    static View page(Activity read, int position) {
        return ((FragmentActivity) read).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.readerViewPager + ":" + position).getView();
    }

    /** a finger swipes to the next question (frames are drawn, as the display does, to end the page scroll) */
    static void swipe(Phone phone, Activity read) {
        ReaderViewPager pager = read.findViewById(R.id.readerViewPager);
        View screen = read.getWindow().getDecorView();
        // The frame bitmap matches the window size, so the whole view tree is drawn into it.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        screen.draw(frame);
        pager.beginFakeDrag();
        // The fake drag moves 70% of the page width to the left, towards the next question.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        phone.run(1000);
        screen.draw(frame);
    }

    /** the grid cell of that question number, the grid scrolled to it */
    static View cell(Phone phone, Activity read, int number) {
        RecyclerView grid = read.findViewById(R.id.recyclerView);
        // Scrolls the grid six positions at a time and runs the loop so the new rows are laid out
        // before they are searched.
        for (int position = 0; position < grid.getAdapter().getItemCount(); position += 6) {
            grid.scrollToPosition(position);
            phone.run(100);
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Chapter headers have no tv_child, hence the null check; cells match on their
                // number as text.
                TextView cell = grid.getChildAt(i).findViewById(R.id.tv_child);
                if (cell != null && cell.getText().toString().equals(number + "")) {
                    return cell;
                }
            }
        }
        // Reaching the end of the list without a match fails the test.
        throw new AssertionError("no cell " + number);
    }

    static void assertMark(View page, int icon, int mipmap, int option, int color) {
        assertEquals(mipmap, res(page, icon));
        // Checks the option's text colour against the resource colour, e.g. lanse for the right
        // answer and red for the chosen wrong one.
        assertEquals(page.getResources().getColor(color), ((TextView) page.findViewById(option)).getCurrentTextColor());
    }

    static int res(Object root, int id) {
        return shadowOf(((ImageView) find(root, id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static View find(Object root, int id) {
        // Searches from the activity or from a page view, whichever is passed.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }
}
