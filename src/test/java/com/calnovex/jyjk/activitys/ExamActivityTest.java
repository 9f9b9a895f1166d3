/*
 * Drives the mock-exam screen on a simulated phone, from the home-page entries through answering,
 * the mark dialogs, the countdown and handing in. openExam reaches the main screen once per test
 * and then waits until the paper is stored and the countdown runs. answer swipes to a page and
 * picks options from that page's stored Exam_db answer, so a right or a wrong answer can be given
 * without knowing the question. shown returns the latest showing dialog that has a tv_right view,
 * which leaves the loading dialog out. The tests check the score counters, the dialogs at the pass
 * marks, the 45-minute time-out and a paper that fails to load.
 */
package com.calnovex.jyjk.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.adapter.ExamListAdapter;
import com.calnovex.jyjk.db.Exam_db;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.start.Phone;
import com.calnovex.jyjk.view.TimeNotPass_dialog;
import com.calnovex.jyjk.view.TimePass_dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    /**
     * Built by the first openExam call of a test and reused by later calls in the same test; JUnit
     * makes a new instance for each test method, so every test starts from a fresh first launch.
     */
    private Phone phone;

    /** 科目一考试 from the home page: the paper, every page answered, the fail mark, handing in */
    @Test
    public void subjectOneExamFromTheHomePage() {
        ExamActivity exam = openExam(R.id.iv_exam_one, 100);
        // Each stored paper row must carry the same question text as the bank row whose autoId is
        // its examId; the LinkedHashSet keeps each chapter once, in order of first appearance.
        List<Exam_db> paper = Realm.getDefaultInstance().where(Exam_db.class).findAll();
        Set<String> chapters = new LinkedHashSet<>();
        for (Exam_db row : paper) {
            QuestionInfo_db bank = Realm.getDefaultInstance().where(QuestionInfo_db.class).equalTo("autoId", row.getExamId()).findFirst();
            assertEquals(bank.getQuestion(), row.getQuestion());
            chapters.add(row.getChapter());
        }
        ExamListAdapter grid = (ExamListAdapter) ((RecyclerView) exam.findViewById(R.id.recyclerView)).getAdapter();
        // The grid has one header per chapter plus one cell per question, e.g. 100 questions in 3
        // chapters give 3 groups and 103 items.
        assertEquals(chapters.size(), grid.getGroupCount());
        assertEquals(100 + chapters.size(), grid.getItemCount());
        assertEquals("1/100", text(exam, R.id.bt_load_anwer));
        // After one second the countdown must read 44 minutes and 50 to 59 seconds, so it started
        // near 45 minutes; the colon in the title is the full-width one.
        phone.run(1000);
        assertTrue(text(exam, R.id.tv_title_name), text(exam, R.id.tv_title_name).matches("倒计时 44：5\\d"));

        // With 1 point a question and 90 to pass, 10 wrong still allows 90, so no dialog yet; the
        // eleventh wrong caps the score at 89 and the fail dialog appears at once.
        for (int page = 0; page < 10; page++) {
            answer(exam, page, false);
        }
        assertNull(shown());
        answer(exam, 10, false);
        Dialog failed = shown();
        assertEquals("成绩不合格", text(failed, R.id.tv_title));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.iv_img).getVisibility());
        // tv_left dismisses the dialog and the exam goes on.
        failed.findViewById(R.id.tv_left).performClick();
        assertNull(shown());
        // The other 89 pages are answered rightly, giving 89 right and 11 wrong.
        for (int page = 11; page < 100; page++) {
            answer(exam, page, true);
        }
        assertEquals("100/100", text(exam, R.id.bt_load_anwer));
        assertEquals("89", text(exam, R.id.tv_yes));
        assertEquals("11", text(exam, R.id.tv_no));
        assertNull(shown());

        // ll_shouchang acts as hand-in here: the first tap asks with the paper's rules and tv_left
        // cancels it; the second tap is confirmed with tv_right.
        exam.findViewById(R.id.ll_shouchang).performClick();
        Dialog ask = shown();
        assertEquals("科目一考试共100题，每题1分，满分100分，90分合格", text(ask, R.id.tv_content));
        ask.findViewById(R.id.tv_left).performClick();
        assertNull(shown());
        exam.findViewById(R.id.ll_shouchang).performClick();
        shown().findViewById(R.id.tv_right).performClick();
        Dialog result = shown();
        // 89 points is under 90, so the result is the not-passed dialog; its tv_right goes back to
        // the main screen.
        assertTrue(result instanceof TimeNotPass_dialog);
        result.findViewById(R.id.tv_right).performClick();
        phone.run(200);
        assertTrue(phone.top() instanceof MainActivity);
    }

    /** the pass marks: 90 points or more, 1 a question in subject one and 2 in subject four, when changing page and when handing in */
    @Test
    public void passMarks() {
        ExamActivity exam = openExam(R.id.iv_exam_one, 100);
        // 89 right is still under the mark; the 90th right answer reaches 90 points and brings the
        // pass dialog.
        for (int page = 0; page < 89; page++) {
            answer(exam, page, true);
        }
        assertNull(shown());
        answer(exam, 89, true);
        assertEquals("成绩合格", text(shown(), R.id.tv_title));
        // tv_right on the pass dialog hands in straight away and shows the passed result.
        shown().findViewById(R.id.tv_right).performClick();
        assertTrue(shown() instanceof TimePass_dialog);
        shown().findViewById(R.id.tv_right).performClick();
        phone.run(200);

        // Subject four has 50 questions at 2 points: 44 right make 88, and the 45th makes 90.
        exam = openExam(R.id.iv_exam_four, 50);
        assertEquals("1/50", text(exam, R.id.bt_load_anwer));
        for (int page = 0; page < 44; page++) {
            answer(exam, page, true);
        }
        assertNull(shown());
        answer(exam, 44, true);
        assertEquals("成绩合格", text(shown(), R.id.tv_title));
        // Here the pass dialog is left with tv_left, and handing in goes through the subject-four
        // rules question first.
        shown().findViewById(R.id.tv_left).performClick();
        exam.findViewById(R.id.ll_shouchang).performClick();
        assertEquals("科目四考试共50题，每题2分，满分100分，90分合格", text(shown(), R.id.tv_content));
        shown().findViewById(R.id.tv_right).performClick();
        assertTrue(shown() instanceof TimePass_dialog);
    }

    /** subject four fails at 6 wrong answers (12 points); the time-out fails an unpassed paper and passes one of 90 points */
    @Test
    public void subjectFourFailMarkAndTimeOut() {
        ExamActivity exam = openExam(R.id.iv_exam_four, 50);
        // 5 wrong lose 10 points, so 90 is still possible; the sixth wrong caps the score at 88.
        for (int page = 0; page < 5; page++) {
            answer(exam, page, false);
        }
        assertNull(shown());
        answer(exam, 5, false);
        assertEquals("成绩不合格", text(shown(), R.id.tv_title));
        shown().findViewById(R.id.tv_left).performClick();
        // Advancing the main looper's clock by 45 minutes runs the countdown to zero and its
        // automatic hand-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(45));
        assertEquals("倒计时 00：00", text(exam, R.id.tv_title_name));
        assertEquals("科目四模拟考试时间已到，自动交卷。\n您的成绩未达到90分，考试不合格。", text(shown(), R.id.tv_content));
        shown().findViewById(R.id.tv_right).performClick();
        phone.run(200);
        assertTrue(phone.top() instanceof MainActivity);

        exam = openExam(R.id.iv_exam_four, 50);
        // 45 right answers make 90 points, so the time-out hands in a passed paper.
        for (int page = 0; page < 45; page++) {
            answer(exam, page, true);
        }
        shown().findViewById(R.id.tv_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(45));
        assertTrue(shown() instanceof TimePass_dialog);
    }

    /** an exam left before its time is up shows nothing later; a paper that does not come hides the loading and says so */
    @Test
    public void examLeftEarlyOrPaperNotLoaded() {
        ExamActivity exam = openExam(R.id.iv_exam_one, 100);
        // Leaving with iv_finish and then letting 45 minutes pass must bring no dialog, so the
        // countdown does not go on after the screen is left.
        exam.findViewById(R.id.iv_finish).performClick();
        phone.run(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(45));
        assertNull(shown());

        // The static paper address is pointed at a path the server does not serve and put back in
        // finally, so the static stays as it was even if the tap or the run throws.
        String paper = TheNote.getTestQuestionList;
        TheNote.getTestQuestionList = TheNote.BASE_URL + "missing";
        try {
            phone.top().findViewById(R.id.iv_exam_four).performClick();
            phone.run(1000);
        } finally {
            TheNote.getTestQuestionList = paper;
        }
        // A failed paper still opens the exam screen; it shows a toast, and the latest dialog, the
        // loading one, is no longer showing.
        assertTrue(phone.top() instanceof ExamActivity);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** from the main screen (the first launch the first time), taps the exam entry and waits for the paper */
    private ExamActivity openExam(int entry, final int size) {
        // The first call goes through first launch choosing ll_xiaoqiche; later calls tap the
        // entry on whatever is on top, so the main screen must be back on top first.
        if (phone == null) {
            phone = new Phone(false);
            phone.toMainScreen(R.id.ll_xiaoqiche);
        }
        phone.top().findViewById(entry).performClick();
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                // Waits for the exam screen, exactly size stored paper rows and a running
                // countdown, so the pages, the grid and the counters are ready before answering.
                return phone.top() instanceof ExamActivity
                        && Realm.getDefaultInstance().where(Exam_db.class).findAll().size() == size
                        && text(phone.top(), R.id.tv_title_name).startsWith("倒计时");
            }
        });
        return (ExamActivity) phone.top();
    }

    /** the user goes to the page (swipes) and answers it, rightly or not, from the question's row */
    private void answer(ExamActivity exam, int page, boolean right) {
        ((ViewPager) exam.findViewById(R.id.readerViewPager)).setCurrentItem(page);
        phone.run(50);
        // Pages are found by the tag FragmentPagerAdapter gives them: "android:switcher:", the
        // pager id, ":" and the position.
        View view = exam.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.readerViewPager + ":" + page).getView();
        // The answer comes from the stored row at the page's index, so the stored order is taken
        // as the page order.
        String answer = Realm.getDefaultInstance().where(Exam_db.class).findAll().get(page).getAnswer();
        int[] options = {R.id.ll_option1, R.id.ll_option2, R.id.ll_option3, R.id.ll_option4};
        // True/false: a right answer taps 对 (option 1) or 错 (option 2) as stored, a wrong one the
        // other; e.g. answer 错 answered wrongly taps option 1.
        if (answer.equals("对") || answer.equals("错")) {
            view.findViewById(answer.equals("对") == right ? R.id.ll_option1 : R.id.ll_option2).performClick();
        } else if (answer.length() == 1) {
            view.findViewById(options[(answer.charAt(0) - 'A' + (right ? 0 : 1)) % 4]).performClick();
        } else {
            for (int i = 0; i < 4; i++) {
                if (answer.indexOf('A' + i) >= 0 == right) {
                    view.findViewById(options[i]).performClick();
                }
            }
            view.findViewById(R.id.tv_affirm).performClick();
        }
        // Lets the app mark the answer, count it and, after a right answer, move on before the
        // next page is set.
        phone.run(100);
    }

    /** the dialog on the screen, if any (the loading dialog aside) */
    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while showing and only if it has a tv_right view, which
        // tells the mark, confirm and result dialogs from the loading one.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_right) != null ? dialog : null;
    }

    private static String text(Object screen, int id) {
        // Works on a dialog or an activity, so the same helper reads the exam's counters and a
        // dialog's title or content.
        View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
