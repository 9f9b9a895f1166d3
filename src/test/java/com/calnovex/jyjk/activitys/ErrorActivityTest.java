/*
 * Runs the app's subject-one practice, error book and favourites under Robolectric through the
 * Phone helper, then checks both what the screens show and what Realm holds. The first test
 * answers two questions wrongly and marks them as favourites. It then walks the error book
 * (colours, answer line, 收藏 toggling, 删除) and the favourites list. The second test opens each of
 * the four book and favourite screens with nothing saved and checks that they are empty and stay
 * open. The static helpers read bank questions by autoId, find pager pages by fragment tag, tap a
 * grid number and read TextView text.
 */
package com.calnovex.jyjk.activitys;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.db.Error_db;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** the subject-one error book and favourites, on what practice wrote */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    /**
     * practice: question 1 (answer 对) and the first 交通信号 question (page 38) answered 错 and
     * made favourites; then the error book and the favourites from the personal tab
     */
    @Test
    public void errorBookAndFavouritesOfSubjectOne() {
        final Phone phone = new Phone(false);
        final MainActivity main = phone.toMainScreen(R.id.ll_xiaoqiche);
        // Practice is opened only after tv_sub1 reads "0/109".
        phone.runUntil(new Phone.Condition() {
            public boolean holds() {
                return text(main, R.id.tv_sub1).equals("0/109");
            }
        });
        main.findViewById(R.id.iv_sub_one).performClick();
        phone.run(500);
        Activity read = phone.top();
        // On question 1, whose answer is 对, option 2 is the wrong choice, so this records an
        // error.
        page(read, 0).findViewById(R.id.ll_option2).performClick();
        read.findViewById(R.id.ll_shouchang).performClick();
        ((ViewPager) read.findViewById(R.id.readerViewPager)).setCurrentItem(38);
        phone.run(200);
        page(read, 38).findViewById(R.id.ll_option2).performClick();
        read.findViewById(R.id.ll_shouchang).performClick();
        read.findViewById(R.id.iv_finish).performClick();
        phone.run(200);
        main.findViewById(R.id.ll_wode).performClick();
        phone.run(200);

        // the error book: both, by chapter, the chosen (red) and the right answer (blue)
        main.findViewById(R.id.ll_error_one).performClick();
        phone.run(500);
        Activity error = phone.top();
        assertTrue(error instanceof ErrorActivity);
        String shown = Phone.describe(error);
        // The expected texts are the 1/2 counter, then each chapter heading followed by a question
        // number.
        assertTrue(shown, shown.contains("1/2 | 1、道路交通安全法律、法规和规章 | 1 | 2、交通信号 | 2"));
        // Option 2, the chosen wrong answer, must be red, and option 1, the right one, must be
        // lanse.
        assertEquals(error.getResources().getColor(R.color.red), ((TextView) page(error, 0).findViewById(R.id.tv_option2)).getCurrentTextColor());
        assertEquals(error.getResources().getColor(R.color.lanse), ((TextView) page(error, 0).findViewById(R.id.tv_option1)).getCurrentTextColor());
        assertEquals("[答案] 对", text(page(error, 0), R.id.tv_answer));
        error.findViewById(R.id.ll_shouchang).performClick();            // 1001 off and on again, in the bank and the book
        error.findViewById(R.id.ll_shouchang).performClick();
        tapNumber(error, "2");
        phone.run(200);
        assertEquals("2/2", text(error, R.id.bt_load_anwer));
        // Page 1 of the error book is the question from practice page 38, autoId 1039.
        assertEquals(question(1039), text(page(error, 1), R.id.tv_question));

        // 收藏 toggles the favourite of the shown question in the bank and in the book
        error.findViewById(R.id.ll_shouchang).performClick();
        // Turning the favourite off writes is_col 0 to both the bank row and the error row at
        // once.
        assertEquals(0, bank(1039).getIs_col());
        assertEquals(0, Realm.getDefaultInstance().where(Error_db.class).equalTo("errorId", 1039).findFirst().getIs_col());
        assertEquals("收藏", text(error, R.id.tv_collect));
        error.findViewById(R.id.ll_shouchang).performClick();
        assertEquals(1, bank(1039).getIs_col());
        assertEquals(1, Realm.getDefaultInstance().where(Error_db.class).equalTo("errorId", 1039).findFirst().getIs_col());
        assertEquals("已收藏", text(error, R.id.tv_collect));

        // 删除 removes the shown question; the screen comes back without it
        error.findViewById(R.id.ll_del).performClick();
        phone.run(500);
        assertNull(Realm.getDefaultInstance().where(Error_db.class).equalTo("errorId", 1039).findFirst());
        assertNotNull(Realm.getDefaultInstance().where(Error_db.class).equalTo("errorId", 1001).findFirst());
        error = phone.top();
        assertTrue(error instanceof ErrorActivity);
        shown = Phone.describe(error);
        // What remains is question 1001 with its options 对 and 错, and the grid holds one number.
        assertTrue(shown, shown.contains(question(1001) + " | 对 | 错") && shown.contains("1/1 | 1、道路交通安全法律、法规和规章 | 1"));
        assertFalse(shown, shown.contains("交通信号"));
        // 1001 is still a favourite because the two earlier taps turned it off and on again.
        assertEquals("已收藏", text(error, R.id.tv_collect));
        error.findViewById(R.id.iv_finish).performClick();
        phone.run(200);

        // the favourites: both, by chapter; 收藏 on the second takes it off the list
        main.findViewById(R.id.ll_collect).performClick();
        phone.run(500);
        Activity collect = phone.top();
        assertTrue(collect instanceof CollectActivity);
        shown = Phone.describe(collect);
        assertTrue(shown, shown.contains("1/2 | 1、道路交通安全法律、法规和规章 | 1 | 2、交通信号 | 2"));
        tapNumber(collect, "2");
        phone.run(200);
        assertEquals("2/2", text(collect, R.id.bt_load_anwer));
        assertEquals(question(1039), text(page(collect, 1), R.id.tv_question));
        // In favourites, 收藏 removes the favourite and the list reloads without that question,
        // while 1001 keeps is_col 1.
        collect.findViewById(R.id.ll_shouchang).performClick();
        phone.run(500);
        assertEquals(0, bank(1039).getIs_col());
        assertEquals(1, bank(1001).getIs_col());
        shown = Phone.describe(phone.top());
        assertTrue(shown, shown.contains("1/1 | 1、道路交通安全法律、法规和规章 | 1"));
        assertFalse(shown, shown.contains("交通信号"));
    }

    /** with nothing answered or kept, each of the four screens opens empty from the personal tab, and 收藏 and 删除 there change nothing */
    @Test
    public void emptyBooksAndFavouritesOpen() {
        Phone phone = new Phone(false);
        MainActivity main = phone.toMainScreen(R.id.ll_xiaoqiche);
        main.findViewById(R.id.ll_wode).performClick();
        phone.run(200);
        // entries and screens are parallel arrays: the i-th entry must open the i-th activity
        // class.
        int[] entries = {R.id.ll_error_one, R.id.ll_error_four, R.id.ll_collect, R.id.ll_collect_four};
        Class<?>[] screens = {ErrorActivity.class, ErrorSub4Activity.class, CollectActivity.class, CollectSub4Activity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            phone.run(500);
            Activity screen = phone.top();
            assertEquals(screens[i], screen.getClass());
            assertEquals(0, ((ViewPager) screen.findViewById(R.id.readerViewPager)).getAdapter().getCount());
            // With no questions the counter is empty rather than 0/0.
            assertEquals("", text(screen, R.id.bt_load_anwer));
            screen.findViewById(R.id.ll_shouchang).performClick();
            // The 删除 tap is skipped on screens that have no ll_del.
            if (screen.findViewById(R.id.ll_del) != null) {
                screen.findViewById(R.id.ll_del).performClick();
            }
            phone.run(200);
            // Taps on an empty list must neither close the screen nor open another.
            assertEquals(screen, phone.top());
            screen.findViewById(R.id.iv_finish).performClick();
            phone.run(200);
            assertEquals(main, phone.top());
        }
    }

    static QuestionInfo_db bank(int autoId) {
        // findFirst gives null for an autoId not in the bank, and question() would then throw
        // NullPointerException.
        return Realm.getDefaultInstance().where(QuestionInfo_db.class).equalTo("autoId", autoId).findFirst();
    }

    static String question(int autoId) {
        return bank(autoId).getQuestion();
    }

    /** the view of the pager's page at that position */
    static View page(Activity activity, int position) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>";
        // only pages the pager has created are found, otherwise getView is called on null.
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.readerViewPager + ":" + position).getView();
    }

    /** taps the question number in the sliding grid */
    static void tapNumber(Activity activity, String number) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Only rows the RecyclerView has laid out are its children, so a number out of view is not
        // found and the AssertionError shows the screen instead.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView child = grid.getChildAt(i).findViewById(R.id.tv_child);
            if (child != null && child.getText().toString().equals(number)) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no number " + number + " in " + Phone.describe(activity));
    }

    static String text(Object screen, int id) {
        // screen must be an Activity or a View, and the id must name a TextView, otherwise a cast
        // throws ClassCastException.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
