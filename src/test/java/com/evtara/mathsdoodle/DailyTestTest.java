/*
 * Plays the daily test end to end through its screens. The test opens it from the main screen's
 * last section, starts a quiz and leaves it, then starts another. rightText works out from a
 * question's own fields the text its right option must show. answerAll uses that text to answer
 * all 20 questions, alternating right and wrong, and checks the counts, the green marking and the
 * option text size. After the done dialog, the list screen must show the finished test's answers.
 * A second test keeps only remainder rows and runs the same checks under a German locale at a high
 * density.
 */
package com.evtara.mathsdoodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.maths.core.database.DatabaseHelper;
import app.model.QuizQuestion;

import com.evtara.mathsdoodle.ui.ActivityDailyTest;
import com.evtara.mathsdoodle.ui.DailyQuizActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class DailyTestTest extends AppTest {

    /**
     * The text the right option must show, worked out from the question's own fields.
     */
    static String rightText(DailyQuizActivity quiz) {
        QuizQuestion question = quiz.currentQuestion;
        // Fraction options put the numerator over the denominator, so "3/4" is shown as "3", a
        // line break, "4".
        if (question.kind == 3) {
            return question.answer.replace("/", "\n");
        }
        // Division-set questions show the stored answer, the rem text and the remainder of first
        // by second. For 17 and 5 the remainder is 2, and stripTrailingZeros turns "2.0" into "2".
        if (question.kind != 4 && quiz.getString(R.string.str_division_set).equals(question.divisionSet)) {
            BigDecimal remainder = new BigDecimal(question.first).remainder(new BigDecimal(question.second));
            return question.answer + " " + quiz.getString(R.string.rem) + " " + remainder.stripTrailingZeros().toPlainString();
        }
        // Options are compared trimmed, so the expected text is trimmed too.
        return question.answer.trim();
    }

    /**
     * Answers every question, right on even ones and wrong on odd ones, checking the counts, that
     * a wrong tap shows the right option, and that only remainder, square and cube options take
     * the smaller text size.
     */
    static void answerAll(DailyQuizActivity quiz) {
        for (int i = 0; i < 20; i++) {
            // Even questions are answered right and odd ones wrong, so after question i the shown
            // count is i / 2 + 1; after i = 5 the wrong count is 3.
            boolean right = i % 2 == 0;
            String expected = rightText(quiz);
            int tapped = -1;
            int shown = -1;
            // shown ends on the right option; tapped takes the first option that is right when a
            // right answer is wanted, or wrong when a wrong one is.
            for (int o = 0; o < 4; o++) {
                boolean isRight = quiz.optionViews.get(o).getText().toString().trim().equals(expected);
                shown = isRight ? o : shown;
                tapped = tapped < 0 && isRight == right ? o : tapped;
            }
            assertTrue(expected + " is an option", shown >= 0);
            boolean fraction = quiz.currentQuestion.kind == 3;
            QuizQuestion question = quiz.currentQuestion;
            // Kind 4 questions take the small size for types 3 and 5; all others take it only in
            // the division set.
            boolean small = question.kind == 4 ? question.type == 3 || question.type == 5
                    : quiz.getString(R.string.str_division_set).equals(question.divisionSet);
            float size = quiz.getResources().getDimension(small ? R.dimen.rem_text_size : R.dimen.option_text_size);
            // Fraction options are skipped. The dimension is in pixels, as getTextSize is, which
            // matters at xxhdpi.
            assertTrue(fraction || size == quiz.optionViews.get(0).getTextSize());
            (fraction ? quiz.optionLayoutList.get(tapped) : quiz.optionViews.get(tapped)).performClick();
            assertEquals(String.valueOf(i / 2 + 1), ((TextView) quiz.findViewById(right ? R.id.tv_right_count : R.id.tv_wrong_count)).getText());
            View shownView = fraction ? quiz.optionLayoutList.get(shown) : quiz.optionViews.get(shown);
            // The right option is marked green whether the tap was right or wrong.
            assertEquals(R.drawable.right_bg, shadowOf(shownView.getBackground()).getCreatedFromResId());
            // Moves the main looper on 400 ms so the posted move to the next question runs.
            idle(400);
        }
    }

    @Test
    public void aFinishedTestIsListedWithItsAnswers() {
        // Section 4, cell 0 is the daily test screen in MainActivity's screens array.
        ActivityDailyTest tests = openCell(launch(), 4, 0);
        // Before any test is finished, the list holds a single item.
        assertEquals(1, ((RecyclerView) tests.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        tests.findViewById(R.id.btn_start).performClick();
        DailyQuizActivity left = follow(tests);
        // Leaving a quiz finishes it and starts the test list again, which the next line follows.
        left.onBackPressed();
        assertTrue(left.isFinishing());
        tests = follow(left);
        tests.findViewById(R.id.btn_start).performClick();
        DailyQuizActivity quiz = follow(tests);
        answerAll(quiz);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        ActivityDailyTest listed = follow(quiz);
        RecyclerView records = listed.findViewById(R.id.recyclerView);
        // 20 answer records plus one item at position 0, which is why the first answer is read at
        // position 1.
        assertEquals(21, records.getAdapter().getItemCount());
        View first = item(records, 1);
        assertEquals(quiz.answerRecords.get(0).question, ((TextView) first.findViewById(R.id.text_question)).getText().toString());
        assertEquals(quiz.answerRecords.get(0).answer, ((TextView) first.findViewById(R.id.txt_answer)).getText().toString());
    }

    /**
     * Under a locale that writes a decimal comma, on a screen where a pixel is not a point.
     */
    @Test
    @Config(qualifiers = "de-rDE-xxhdpi")
    public void remainderQuestionsAreMarkedByQuotientAndRemainder() {
        // Launching the main screen first, then opening the database helper through that activity,
        // so its rows can be changed before the test screen starts.
        DatabaseHelper database = DatabaseHelper.getInstance(launch());
        database.open();
        // Deletes every daily row not marked remainder, so each question asked is a remainder one.
        database.database.delete("dailyTestdata", "isReminder <> ?", new String[]{"remainder"});
        database.close();
        ActivityDailyTest tests = start(ActivityDailyTest.class, null);
        tests.findViewById(R.id.btn_start).performClick();
        answerAll(follow(tests));
    }

}
