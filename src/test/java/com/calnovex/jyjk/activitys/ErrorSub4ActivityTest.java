package com.calnovex.jyjk.activitys;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.db.Sub4Error_db;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static com.calnovex.jyjk.activitys.ErrorActivityTest.page;
import static com.calnovex.jyjk.activitys.ErrorActivityTest.tapNumber;
import static com.calnovex.jyjk.activitys.ErrorActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** the subject-four error book and favourites, on what practice wrote */
@RunWith(RobolectricTestRunner.class)
public class ErrorSub4ActivityTest {

    /**
     * practice: question 1 (answer C) answered A; the first questions of chapters 4 and 5 (pages 26
     * and 34) made favourites; then the favourites and the error book from the personal tab
     */
    @Test
    public void errorBookAndFavouritesOfSubjectFour() {
        // A fresh phone; the first launch picks the small-car licence type, whose subject-four
        // bank has 60 questions.
        final Phone phone = new Phone(false);
        final MainActivity main = phone.toMainScreen(R.id.ll_xiaoqiche);
        // The subject-four count on the home page (tv_sub2) reads "0/60" only once that bank is
        // loaded. Opening practice earlier would find no questions.
        phone.runUntil(new Phone.Condition() {
            public boolean holds() {
                return text(main, R.id.tv_sub2).equals("0/60");
            }
        });
        main.findViewById(R.id.iv_sub_four).performClick();
        phone.run(500);
        Activity read = phone.top();
        // Option 1 is A and question 1's answer is C, so this wrong answer writes the one
        // Sub4Error_db row used below.
        page(read, 0).findViewById(R.id.ll_option1).performClick();
        for (int position : new int[]{26, 34}) {
            ((ViewPager) read.findViewById(R.id.readerViewPager)).setCurrentItem(position);
            phone.run(200);
            read.findViewById(R.id.ll_shouchang).performClick();
        }
        read.findViewById(R.id.iv_finish).performClick();
        phone.run(200);
        main.findViewById(R.id.ll_wode).performClick();
        phone.run(200);

        // the favourites: both, by chapter, numbered on; 收藏 on the second takes it off the list
        main.findViewById(R.id.ll_collect_four).performClick();
        phone.run(500);
        Activity collect = phone.top();
        assertTrue(collect instanceof CollectSub4Activity);
        String shown = Phone.describe(collect);
        assertTrue(shown, shown.contains("1/2 | 4、驾驶职业道德和文明驾驶常识 | 1 | 5、恶劣气候和复杂道路条件下驾驶常识 | 2"));
        // Number 2 is the second favourite, which sits at pager index 1.
        tapNumber(collect, "2");
        phone.run(200);
        assertEquals("2/2", text(collect, R.id.bt_load_anwer));
        // Subject-four ids run 5001 upward from page 0, so the favourite made on page 34 is sub4Id
        // 5035.
        assertEquals(bank(5035).getQuestion(), text(page(collect, 1), R.id.tv_question));
        collect.findViewById(R.id.ll_shouchang).performClick();
        phone.run(500);
        // Taking the favourite off clears is_col on the bank row itself, not only on the list.
        assertEquals(0, bank(5035).getIs_col());
        shown = Phone.describe(phone.top());
        assertTrue(shown, shown.contains("1/1 | 4、驾驶职业道德和文明驾驶常识 | 1"));
        assertFalse(shown, shown.contains("恶劣气候"));
        phone.top().findViewById(R.id.iv_finish).performClick();
        phone.run(200);

        // the error book: the chosen (red) and the right answer (blue)
        main.findViewById(R.id.ll_error_four).performClick();
        phone.run(500);
        Activity error = phone.top();
        assertTrue(error instanceof ErrorSub4Activity);
        shown = Phone.describe(error);
        assertTrue(shown, shown.contains("1/1 | 1、违法行为综合判断与案例分析 | 1"));
        assertEquals(error.getResources().getColor(R.color.red), ((TextView) page(error, 0).findViewById(R.id.tv_option1)).getCurrentTextColor());
        assertEquals(error.getResources().getColor(R.color.lanse), ((TextView) page(error, 0).findViewById(R.id.tv_option3)).getCurrentTextColor());
        assertEquals("[答案] C", text(page(error, 0), R.id.tv_answer));

        // 收藏 marks the subject-four question (and its copy in the book), no subject-one one
        error.findViewById(R.id.ll_shouchang).performClick();
        // Question 1 is sub4Id 5001. Its bank row and its error-book copy must both carry is_col
        // 1.
        assertEquals(1, bank(5001).getIs_col());
        assertEquals(1, Realm.getDefaultInstance().where(Sub4Error_db.class).equalTo("sub4errorId", 5001).findFirst().getIs_col());
        // No subject-one row has autoId 5001, so a favourite here must not create one.
        assertNull(Realm.getDefaultInstance().where(QuestionInfo_db.class).equalTo("autoId", 5001).findFirst());
        assertEquals("已收藏", text(error, R.id.tv_collect));
        error.findViewById(R.id.iv_finish).performClick();
        phone.run(200);
        // Reopening checks that the favourite mark was stored, not only drawn.
        main.findViewById(R.id.ll_error_four).performClick();
        phone.run(500);
        error = phone.top();
        assertEquals("已收藏", text(error, R.id.tv_collect));

        // 删除 removes it; the screen comes back empty
        error.findViewById(R.id.ll_del).performClick();
        phone.run(500);
        // The error book held only question 1, so deleting it empties the table.
        assertEquals(0, Realm.getDefaultInstance().where(Sub4Error_db.class).findAll().size());
        assertTrue(phone.top() instanceof ErrorSub4Activity);
        assertFalse(Phone.describe(phone.top()).contains("违法行为"));
        phone.top().findViewById(R.id.iv_finish).performClick();
        phone.run(200);

        // the favourite made in the error book is in the favourites (which resume at the second)
        main.findViewById(R.id.ll_collect_four).performClick();
        phone.run(500);
        shown = Phone.describe(phone.top());
        // Chapter 1 now comes before chapter 4, and the list opens at "2/2".
        assertTrue(shown, shown.contains("2/2 | 1、违法行为综合判断与案例分析 | 1 | 4、驾驶职业道德和文明驾驶常识 | 2"));
    }

    private static Sub4_db bank(int sub4Id) {
        return Realm.getDefaultInstance().where(Sub4_db.class).equalTo("sub4Id", sub4Id).findFirst();
    }
}
