/*
 * Tests how question pages mark answers by mounting each kind of page fragment on a bare
 * FragmentActivity. Each page gets a question row built by reflection; the test clicks its option
 * rows and reads the icons, the text colours, the answer panel, the value the page reports through
 * its listener and the rows written to Realm. show makes a new row with a fresh id each time, so
 * each case reads only its own Realm rows. told is reset before each page and records the
 * listener's argument. The first two tests use ReadFragment and Sub4Fragment only; the last two
 * run over all five kinds.
 */
package com.calnovex.jyjk.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.db.Error_db;
import com.calnovex.jyjk.db.Exam_db;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.db.Sub4Error_db;
import com.calnovex.jyjk.db.Sub4_db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The marking rules of a question: ReadFragment (subject one) and Sub4Fragment (subject four), and those of the error books and the exam. */
@RunWith(RobolectricTestRunner.class)
public class ReadFragmentTest {
    /**
     * The four arrays run in the same option order: slot i is option A to D, or 对 at 0 and 错 at 1.
     */
    private static final int[] ROWS = {R.id.ll_option1, R.id.ll_option2, R.id.ll_option3, R.id.ll_option4};
    private static final int[] ICONS = {R.id.iv_a, R.id.iv_b, R.id.iv_c, R.id.iv_d};
    private static final int[] TEXTS = {R.id.tv_option1, R.id.tv_option2, R.id.tv_option3, R.id.tv_option4};
    /**
     * The icons an option shows while selected but not yet marked.
     */
    private static final int[] PICKED = {R.mipmap.icon_timua, R.mipmap.icon_timub, R.mipmap.icon_timuc, R.mipmap.icon_timud};
    private static final String ABCD = "ABCD";
    /** the kinds of question page: practice of subject one and four, the error books of subject one and four, the exam */
    private static final int READ = 0, SUB4 = 1, ERROR = 2, ERROR_SUB4 = 3, EXAM = 4;

    /**
     * JUnit 4 makes a new instance for each test, so each test gets its own host and counters.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final Realm realm = Realm.getDefaultInstance();
    /**
     * The last string the page gave its listener, or null if none: "0" for right and "1" for wrong
     * in these tests.
     */
    private String told;
    /**
     * Raised before each page so that rows within a test never share an id.
     */
    private int id;

    /** single choice and 对/错, each option: right is blue and goes on; wrong is red, the right one blue, the answer shown, the error book written */
    @Test
    public void singleChoiceAndTrueFalse() {
        for (boolean four : new boolean[]{false, true}) {
            for (String answer : new String[]{"A", "B", "C", "D", "对", "错"}) {
                // The slot of the right option, e.g. "C" gives 2 and "错" gives 1.
                int right = right(answer);
                // Letter answers have four options and 对/错 only two, so chosen runs 0 to 3 or 0 to
                // 1.
                for (int chosen = 0; chosen < (ABCD.contains(answer) ? 4 : 2); chosen++) {
                    // Labels a failing case, e.g. "true 错 0".
                    String what = four + " " + answer + " " + chosen;
                    // Each choice gets a new unanswered question: isDo 0, suc 0 and no error
                    // answer.
                    View page = show(four, answer, 0, 0, null);
                    page.findViewById(ROWS[chosen]).performClick();
                    assertMark(what, page, right, R.mipmap.icon_yes, R.color.lanse);
                    if (chosen != right) {
                        assertMark(what, page, chosen, R.mipmap.icon_no, R.color.red);
                    }
                    assertEquals(what, chosen == right ? View.GONE : View.VISIBLE, page.findViewById(R.id.ll_answer).getVisibility());
                    assertEquals(what, chosen == right ? "0" : "1", told);
                    assertEquals(what, chosen == right ? 0 : 1, suc(four));
                    // The error book keeps the letter of the chosen slot even for 对/错: choosing 对,
                    // slot 0, stores "A".
                    assertEquals(what, chosen == right ? null : ABCD.substring(chosen, chosen + 1), errorAnswer(four));
                }
            }
        }
    }

    /** multiple choice with 确定: right only for exactly the answer's options; wrong marks the chosen right, the chosen wrong and the missed ones */
    @Test
    public void multipleChoice() {
        // ABC is exactly right; AB misses C, ABCD adds the wrong D, and AD does both.
        for (String choice : new String[]{"ABC", "AB", "ABCD", "AD"}) {
            View page = show(true, "ABC", 0, 0, null);
            for (char c : choice.toCharArray()) {
                page.findViewById(ROWS[ABCD.indexOf(c)]).performClick();
                // Before 确定, each click only shows the picked icon.
                assertEquals(choice, PICKED[ABCD.indexOf(c)], icon(page, ABCD.indexOf(c)));
            }
            page.findViewById(R.id.tv_affirm).performClick();
            boolean right = choice.equals("ABC");
            assertEquals(choice, right ? "0" : "1", told);
            assertEquals(choice, right ? 0 : 1, suc(true));
            // A wrong answer stores the chosen letters as given, e.g. "AD".
            assertEquals(choice, right ? null : choice, errorAnswer(true));
            assertEquals(choice, right ? View.GONE : View.VISIBLE, page.findViewById(R.id.ll_answer).getVisibility());
            // Over the right options A to C, chosen ones get icon_yes and missed ones keep their
            // picked icon, all in blue; for AB, C shows icon_timuc.
            for (int i = 0; i < 3; i++) {
                assertMark(choice, page, i, choice.indexOf(ABCD.charAt(i)) >= 0 ? R.mipmap.icon_yes : PICKED[i], R.color.lanse);
            }
            // D is not in the answer, so it is marked only when chosen.
            if (choice.contains("D")) {
                assertMark(choice, page, 3, R.mipmap.icon_no, R.color.red);
            }
        }
    }

    /** every kind of page: a multiple choice answered rightly marks just the chosen options right and takes no second 确定 */
    @Test
    public void multipleChoiceRightWithoutB() {
        for (int kind = READ; kind <= EXAM; kind++) {
            View page = show(kind, "AC", 0, 0, null);
            page.findViewById(R.id.ll_option1).performClick();
            page.findViewById(R.id.ll_option3).performClick();
            page.findViewById(R.id.tv_affirm).performClick();
            assertEquals("0", told);
            assertMark("AC " + kind, page, 0, R.mipmap.icon_yes, R.color.lanse);
            assertMark("AC " + kind, page, 2, R.mipmap.icon_yes, R.color.lanse);
            // B is neither in the answer nor chosen, so it keeps its plain icon timu_b.
            assertEquals("AC " + kind, R.mipmap.timu_b, icon(page, 1));
            // 确定 is hidden once the question is marked, so it cannot be confirmed twice.
            assertEquals("AC " + kind, View.GONE, page.findViewById(R.id.tv_affirm).getVisibility());
        }
    }

    /** a question answered before shows its marks again and takes no answer: the right option right (blue), and if it was wrong the chosen one red and the answer */
    @Test
    public void answeredQuestionShowsItsMarks() {
        for (int kind = READ; kind <= EXAM; kind++) {
            // Pairs of right answer and earlier wrong choice: B with C, 对 with the 错 row B, and 错
            // with the 对 row A.
            for (String[] c : new String[][]{{"B", "C"}, {"对", "B"}, {"错", "A"}}) {
                int right = right(c[0]);
                int wrong = ABCD.indexOf(c[1]);
                String what = kind + " " + c[0];
                // isDo 1 with suc 0 is a question answered rightly: only the right mark, no answer
                // panel.
                View page = show(kind, c[0], 1, 0, null);
                assertMark(what, page, right, R.mipmap.icon_yes, R.color.lanse);
                assertEquals(what, View.GONE, page.findViewById(R.id.ll_answer).getVisibility());
                // suc 1 with the stored wrong choice brings back both marks and the answer panel.
                page = show(kind, c[0], 1, 1, c[1]);
                assertMark(what, page, right, R.mipmap.icon_yes, R.color.lanse);
                assertMark(what, page, wrong, R.mipmap.icon_no, R.color.red);
                assertEquals(what, View.VISIBLE, page.findViewById(R.id.ll_answer).getVisibility());
                // A click on an answered question reports nothing, so told stays null.
                page.findViewById(ROWS[wrong]).performClick();
                assertNull(what, told);
            }
        }
        // ABC answered as AD comes back with A right, B missed with its picked icon and D red.
        View page = show(true, "ABC", 1, 1, "AD");
        assertMark("ABC", page, 0, R.mipmap.icon_yes, R.color.lanse);
        assertMark("ABC", page, 1, R.mipmap.icon_timub, R.color.lanse);
        assertMark("ABC", page, 3, R.mipmap.icon_no, R.color.red);
    }

    private static int right(String answer) {
        return answer.equals("对") ? 0 : answer.equals("错") ? 1 : ABCD.indexOf(answer);
    }

    private View show(boolean four, String answer, int isDo, int suc, String errorAnswer) {
        // The boolean overload chooses between the practice pages of subject four and one.
        return show(four ? SUB4 : READ, answer, isDo, suc, errorAnswer);
    }

    /** the page of a new question with that answer and state, as its screen shows it */
    private View show(int kind, String answer, int isDo, int suc, String errorAnswer) {
        id++;
        Fragment fragment;
        if (kind == ERROR) {
            ErrorFragment page = ErrorFragment.newInstance(row(Error_db.class, "setErrorId", answer, isDo, suc, errorAnswer));
            page.setOnReadClickListener(new ErrorFragment.ReadClickListener() {
                @Override
                public void onClick(String isOrNo) {
                    told = isOrNo;
                }
            });
            fragment = page;
        } else if (kind == ERROR_SUB4) {
            ErrorSub4Fragment page = ErrorSub4Fragment.newInstance(row(Sub4Error_db.class, "setSub4errorId", answer, isDo, suc, errorAnswer));
            page.setOnReadClickListener(new ErrorSub4Fragment.ReadClickListener() {
                @Override
                public void onClick(String is_ture) {
                    told = is_ture;
                }
            });
            fragment = page;
        } else if (kind == EXAM) {
            ExamFragment page = ExamFragment.newInstance(row(Exam_db.class, "setExamId", answer, isDo, suc, errorAnswer));
            page.setOnReadClickListener(new ExamFragment.ReadClickListener() {
                @Override
                public void onClick(String tag) {
                    told = tag;
                }
            });
            fragment = page;
        } else if (kind == SUB4) {
            Sub4Fragment page = Sub4Fragment.newInstance(row(Sub4_db.class, "setSub4Id", answer, isDo, suc, errorAnswer));
            page.setOnReadClickListener(new Sub4Fragment.ReadClickListener() {
                @Override
                public void onClick(String yes_no) {
                    told = yes_no;
                }
            });
            fragment = page;
        } else {
            ReadFragment page = ReadFragment.newInstance(row(QuestionInfo_db.class, "setAutoId", answer, isDo, suc, errorAnswer));
            page.setOnReadClickListener(new ReadFragment.ReadClickListener() {
                @Override
                public void onClick(String error) {
                    told = error;
                }
            });
            fragment = page;
        }
        // Reset after the listener is set and before the page is attached, so any value comes from
        // this page's clicks.
        told = null;
        // commitNow attaches the fragment at once, so getView below already has the page.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** a row of that table for the question (the five tables share these setters; the id's differs) */
    private <T> T row(Class<T> table, String idSetter, String answer, int isDo, int suc, String errorAnswer) {
        // The first character decides the options: a letter answer gets four texts, 对/错 gets two
        // and two empty ones.
        String[] o = ABCD.contains(answer.substring(0, 1)) ? new String[]{"A、一", "B、二", "C、三", "D、四"} : new String[]{"对", "错", "", ""};
        try {
            T q = table.newInstance();
            // Only the id setter's name differs between the tables; the other setters are found by
            // the same names on all of them.
            table.getMethod(idSetter, int.class).invoke(q, id);
            for (int i = 0; i < 4; i++) {
                table.getMethod("setOption" + (i + 1), String.class).invoke(q, o[i]);
            }
            table.getMethod("setAnswer", String.class).invoke(q, answer);
            table.getMethod("setIs_do", int.class).invoke(q, isDo);
            table.getMethod("setSuc", int.class).invoke(q, suc);
            table.getMethod("setError_answer", String.class).invoke(q, errorAnswer);
            return q;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the stored result of the question: 0 right, 1 wrong */
    private int suc(boolean four) {
        // The page must have stored the row under the current id; the test reads its suc from
        // Realm.
        return four ? realm.where(Sub4_db.class).equalTo("sub4Id", id).findFirst().getSuc()
                : realm.where(QuestionInfo_db.class).equalTo("autoId", id).findFirst().getSuc();
    }

    /** the chosen answer that the error book keeps for the question, null when it is not there */
    private String errorAnswer(boolean four) {
        Object row = four ? realm.where(Sub4Error_db.class).equalTo("sub4errorId", id).findFirst()
                : realm.where(Error_db.class).equalTo("errorId", id).findFirst();
        // A missing row means the question is not in the error book.
        return row == null ? null : four ? ((Sub4Error_db) row).getError_answer() : ((Error_db) row).getError_answer();
    }

    private static void assertMark(String what, View page, int option, int mipmap, int color) {
        assertEquals(what + " icon " + option, mipmap, icon(page, option));
        // The colour resource is resolved first so it can be compared with the TextView's current
        // colour.
        assertEquals(what + " colour " + option, page.getResources().getColor(color), color(page, option));
    }

    private static int icon(View page, int option) {
        // Robolectric's shadow gives the resource id the drawable was created from.
        return shadowOf(((ImageView) page.findViewById(ICONS[option])).getDrawable()).getCreatedFromResId();
    }

    private static int color(View page, int option) {
        return ((TextView) page.findViewById(TEXTS[option])).getCurrentTextColor();
    }
}
