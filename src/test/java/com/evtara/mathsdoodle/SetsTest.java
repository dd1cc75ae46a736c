/*
 * Plays set quizzes and fraction quizzes through to their score screens and then follows the Next
 * button. answerAll drives any QuizActivity, including the FractionActivity passed to it. It
 * answers wrong on the first three questions and right on the rest, then checks the right and
 * wrong counts that follow from that.
 */
package com.evtara.mathsdoodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtara.mathsdoodle.ui.FractionActivity;
import com.evtara.mathsdoodle.ui.QuizActivity;
import com.evtara.mathsdoodle.ui.ScoreActivity;
import com.evtara.mathsdoodle.ui.SetActivity;

import org.junit.Test;

public class SetsTest extends AppTest {

    /**
     * Answers a whole quiz, wrong on the first three questions, and returns its score screen.
     */
    static ScoreActivity answerAll(QuizActivity quiz) {
        // The question count comes from the quiz's rows, so the expected right count is count − 3;
        // a quiz with fewer than three rows would fail the wrong-count check.
        int count = quiz.rows.size();
        for (int i = 0; i < count; i++) {
            boolean right = i >= 3;
            for (TextView option : quiz.optionViews) {
                // Exact, untrimmed text comparison, taking the first option whose match equals
                // right.
                if (option.getText().toString().equals(quiz.correctAnswer) == right) {
                    option.performClick();
                    // Whether the tap was right or wrong, the option holding the correct answer
                    // must show right_bg straight after the tap.
                    assertEquals(R.drawable.right_bg, shadowOf(quiz.optionViews.stream()
                            .filter(view -> view.getText().toString().equals(quiz.correctAnswer)).findFirst().get()
                            .getBackground()).getCreatedFromResId());
                    break;
                }
            }
            idle(400);
        }
        ScoreActivity score = follow(quiz);
        assertEquals(score.getString(R.string.right) + ": " + (count - 3), text(score, R.id.tv_right_count));
        assertEquals(score.getString(R.string.wrong) + ": 3", text(score, R.id.tv_wrong_count));
        return score;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aSetQuizEndsOnItsScoreAndNextOpensTheFollowingSet() {
        SetActivity sets = openCell(launch(), 1, 0);
        RecyclerView list = sets.findViewById(R.id.recyclerView);
        // Section 1's first cell lists four sets, and the first is the 2-digit addition set with
        // carry.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Addition: 2-digit with carry", ((TextView) item(list, 0).findViewById(R.id.tv_title)).getText());
        item(list, 0).performClick();
        QuizActivity quiz = follow(sets);
        assertEquals(10, quiz.rows.size());
        // Questions in this set read as two numbers added, ending in = ?.
        assertTrue(quiz.questionView.getText().toString().matches("\\d+ \\+ \\d+ = \\?"));
        ScoreActivity score = answerAll(quiz);
        score.findViewById(R.id.btn_next).performClick();
        QuizActivity next = follow(score);
        // Next opens set 2, titled as the without-carry set, rather than replaying set 1.
        assertEquals(2, next.getIntent().getIntExtra("SET_ID", 0));
        assertEquals("Addition: 2-digit without carry", text(next, R.id.toolbar_title));
    }

    @Test
    public void aFractionQuizEndsOnItsScoreAndNextStartsAnother() {
        FractionActivity quiz = openCell(launch(), 2, 0);
        // The fraction is shown as a numerator and a denominator on two lines of one text view.
        assertTrue(((TextView) quiz.findViewById(R.id.tv1_fraction)).getText().toString().matches("\\d+\n\\d+"));
        ScoreActivity score = answerAll(quiz);
        score.findViewById(R.id.btn_next).performClick();
        // Next on a fraction score screen opens a new FractionActivity.
        assertEquals(FractionActivity.class, follow(score).getClass());
    }

}
