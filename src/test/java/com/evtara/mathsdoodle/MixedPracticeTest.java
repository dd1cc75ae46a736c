/*
 * Plays mixed-operation levels from start to finish. Each test follows the screen that the
 * previous one starts, from the level grid to the quiz to the score screen and back. answer taps a
 * right or wrong option by comparing its trimmed text with the quiz's correctAnswer. The tests
 * check the counts, coins and notification that a finished level leaves behind, how a stored score
 * turns into stars on the grid, a mistake limit on replay, and the timer's contrast against its
 * bar. A last test checks the AppUtils rules for difficulty bands, points and stars.
 */
package com.evtara.mathsdoodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppUtils;

import com.evtara.mathsdoodle.ui.MainActivity;
import com.evtara.mathsdoodle.ui.MixedLevelActivity;
import com.evtara.mathsdoodle.ui.MixedQuizActivity;
import com.evtara.mathsdoodle.ui.MixedScoreActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

public class MixedPracticeTest extends AppTest {

    /**
     * Taps a right option when right is true, else a wrong one, and lets the quiz move on.
     */
    static void answer(MixedQuizActivity quiz, boolean right) {
        // Taps the first option whose match with the correct answer equals right. If no option
        // qualifies, nothing is tapped and the quiz stays on the same question.
        for (TextView option : quiz.optionViews) {
            // Both sides are trimmed, so spaces around an option's text do not hide the right
            // answer.
            if (option.getText().toString().trim().equals(quiz.correctAnswer.trim()) == right) {
                option.performClick();
                idle(400);
                return;
            }
        }
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aPlayedLevelShowsItsScoreAndStarsOnTheGrid() {
        MainActivity main = launch();
        MixedLevelActivity grid = openCell(main, 0, 0);
        RecyclerView levels = grid.findViewById(R.id.recyclerView);
        // The section-0 grid holds 100 levels.
        assertEquals(100, levels.getAdapter().getItemCount());
        item(levels, 0).performClick();
        MixedQuizActivity left = follow(grid);
        // Backing out of an unplayed quiz returns to the grid. The new grid is followed so the
        // rest of the test acts on that instance.
        left.onBackPressed();
        assertTrue(left.isFinishing());
        grid = follow(left);
        levels = grid.findViewById(R.id.recyclerView);
        item(levels, 0).performClick();
        MixedQuizActivity quiz = follow(grid);
        assertEquals("/20", text(quiz, R.id.tv_total_count));
        for (int i = 0; i < 20; i++) {
            // Questions 3 and 10 get wrong answers, so 18 of the 20 are right.
            answer(quiz, i != 3 && i != 10);
        }
        assertEquals("18", text(quiz, R.id.tv_right_count));
        // Coins come to 2 per right answer here: 18 right gives 36.
        assertEquals(18 * 2, AppUtils.getCoins(quiz));

        MixedScoreActivity score = follow(quiz);
        assertClearsTask(score);
        assertEquals(score.getString(R.string.score) + ": " + quiz.score, text(score, R.id.tv_score));
        assertTrue(text(score, R.id.tv_wrong_count).endsWith(": 2"));
        // The score screen's list has 21 rows for the 20 questions.
        assertEquals(21, ((RecyclerView) score.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // The first posted notification names the completed level.
        assertEquals("Level 1 Complete", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        score.onBackPressed();
        // The score must show both on the grid reached by backing out of the score screen and on a
        // grid opened again from main, so it has to outlive those screens.
        assertLevelShows(follow(score), quiz.score);
        assertLevelShows(openCell(main, 0, 0), quiz.score);
    }

    /**
     * Reads level 1's cell. Its score text must equal the given score, and of its three star
     * images the first getStarCount(score) are filled and the rest outlined. For example, a score
     * of 3000 gives 2 stars, so children 0 and 1 use the filled star and child 2 uses the border.
     */
    static void assertLevelShows(MixedLevelActivity grid, int score) {
        LinearLayout cell = (LinearLayout) item(grid.findViewById(R.id.recyclerView), 0);
        assertEquals(String.valueOf(score), ((TextView) cell.findViewById(R.id.tv_score)).getText().toString());
        LinearLayout stars = cell.findViewById(R.id.progressView);
        for (int i = 0; i < 3; i++) {
            int star = shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(i < AppUtils.getStarCount(score) ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_black_24dp, star);
        }
    }

    /**
     * On a screen where a pixel is not a point; a further tap on an answered question costs no
     * heart.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void aSquareLevelEndsOnItsScoreAndPlayingAgainEndsAfterAFourthMistake() {
        // Row 4 of the section-3, cell-2 grid is level 5, as the replay's level check confirms.
        // Its question text must be digits ending in a plain 2.
        MixedLevelActivity grid = openCell(launch(), 3, 2);
        item(grid.findViewById(R.id.recyclerView), 4).performClick();
        MixedQuizActivity quiz = follow(grid);
        assertTrue(quiz.questionView.getText().toString().matches("\\d+2"));
        // getDimension and getTextSize both report pixels, so they are compared in one unit; on
        // xxhdpi a size applied in dp units instead of pixels would differ by a factor of three.
        assertEquals(quiz.getResources().getDimension(R.dimen.rem_text_size), quiz.optionView1.getTextSize(), 0);
        for (int i = 0; i < 20; i++) {
            // The first three answers are wrong and the remaining 17 are right.
            answer(quiz, i >= 3);
        }
        MixedScoreActivity score = follow(quiz);
        assertTrue(text(score, R.id.tv_wrong_count).endsWith(": 3"));
        assertTrue(text(score, R.id.tv_right_count).endsWith(": 17"));
        // btn_next replays the same level, which the level 5 and quizType 3 checks on the new quiz
        // confirm.
        score.findViewById(R.id.btn_next).performClick();
        MixedQuizActivity again = follow(score);
        assertEquals(5, again.level);
        assertEquals(3, again.quizType);
        for (int i = 0; i < 4; i++) {
            // Every wrong option of the question is tapped before the pause, yet after four
            // questions the score screen shows exactly four wrong.
            for (TextView option : again.optionViews) {
                if (!option.getText().toString().trim().equals(again.correctAnswer.trim())) {
                    option.performClick();
                }
            }
            idle(400);
        }
        assertTrue(text(follow(again), R.id.tv_wrong_count).endsWith(": 4"));
    }

    /**
     * The timer's digits and ring take the theme's colour, and so does the bar under them: what
     * lies between the digits and the ring must stand apart from that colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTimerStandsOutOnItsBar() {
        MixedLevelActivity grid = openCell(launch(), 3, 1);
        item(grid.findViewById(R.id.recyclerView), 0).performClick();
        MixedQuizActivity quiz = follow(grid);
        View bar = quiz.findViewById(R.id.layout_cell);
        Bitmap shot = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        View timer = quiz.findViewById(R.id.progress_bar);
        // A point 14 dp above the timer's centre, converted to pixels with the screen density,
        // falls between the digits and the ring; at density 2 that is 28 pixels up.
        int aboveDigits = timer.getTop() + timer.getHeight() / 2 - (int) (14 * quiz.getResources().getDisplayMetrics().density);
        // getLeft and getTop are relative to the timer's parent, so this pixel lines up with the
        // bar's bitmap only while the bar is that parent.
        int behind = shot.getPixel(timer.getLeft() + timer.getWidth() / 2, aboveDigits);
        // A contrast ratio of at least 3 is required between the theme's text colour and the
        // sampled pixel.
        assertTrue(ColorUtils.calculateContrast(quiz.textColor, behind) >= 3);
    }

    @Test
    public void levelRulesMatchTheirBands() {
        Context context = RuntimeEnvironment.getApplication();
        // Paired with the levels below, checked at each band's edges: levels 1 to 8 are Easy, 9 to
        // 15 Medium, 16 to 20 Hard, and 21 starts again at Easy.
        String[] keys = {"Easy", "Easy", "Medium", "Medium", "Hard", "Hard", "Easy"};
        int[] levels = {1, 8, 9, 15, 16, 20, 21};
        for (int i = 0; i < levels.length; i++) {
            assertEquals(keys[i], AppUtils.getLevelKey(context, levels[i]));
        }
        // Points scale with seconds: 30 gives 500 and 15 gives 250. For stars, a score of 0 gives
        // none, 2999 gives one, 3000 gives two and 6000 gives three.
        assertEquals(500, AppUtils.getPointsForSeconds(30));
        assertEquals(250, AppUtils.getPointsForSeconds(15));
        assertEquals(0, AppUtils.getStarCount(0));
        assertEquals(1, AppUtils.getStarCount(2999));
        assertEquals(2, AppUtils.getStarCount(3000));
        assertEquals(3, AppUtils.getStarCount(6000));
    }

}
