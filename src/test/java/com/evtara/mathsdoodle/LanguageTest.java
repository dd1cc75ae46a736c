/*
 * Checks that choosing a language from the main screen's toolbar menu redraws the app in that
 * language and that choosing English brings it back. pick opens the language dialog, taps a row
 * and returns the current main activity. sectionTitle reads the first section's title so the test
 * can compare it before and after a change. The Spanish run also checks which picker row is
 * highlighted and that a mixed quiz shows its set image and label in Spanish.
 */
package com.evtara.mathsdoodle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evtara.mathsdoodle.ui.MainActivity;
import com.evtara.mathsdoodle.ui.MixedLevelActivity;
import com.evtara.mathsdoodle.ui.MixedQuizActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LanguageTest extends AppTest {

    /**
     * Picks a language in the main screen's picker; the screen is built again in it.
     */
    static MainActivity pick(ActivityController<MainActivity> controller, int language) {
        ((Toolbar) controller.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_language, 0);
        // The tap goes to the most recently shown dialog, so the menu action must run first; in
        // this test row 0 gives English titles and row 1 Spanish.
        item(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), language).performClick();
        idle(0);
        // Read from the controller after idling, so the caller gets the instance that exists after
        // the recreation, not the one it passed in.
        return controller.get();
    }

    static String sectionTitle(MainActivity main) {
        return ((TextView) item(main.findViewById(R.id.recyclerView), 0).findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void spanishShowsTheAppInSpanishAndEnglishBringsItBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Mixed Operations", sectionTitle(controller.get()));
        MainActivity spanish = pick(controller, 1);
        assertEquals("Operaciones mixtas", sectionTitle(spanish));
        ((Toolbar) spanish.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_language, 0);
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        View spanishRow = item(languages, 1);
        // The picker is reopened from the Spanish instance, so the highlighted row reflects the
        // saved choice: the chosen row uses language_select and the other uses language_unselect.
        assertEquals(R.drawable.language_select, shadowOf(spanishRow.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.language_unselect, shadowOf(item(languages, 0).getBackground()).getCreatedFromResId());
        ShadowDialog.getLatestDialog().dismiss();

        // Section 3, cell 0 of the Spanish screen opens the mixed level grid, and its first level
        // opens a quiz whose set label must be in Spanish.
        MixedLevelActivity grid = openCell(spanish, 3, 0);
        item(grid.findViewById(R.id.recyclerView), 0).performClick();
        MixedQuizActivity quiz = follow(grid);
        assertEquals(R.drawable.level_set_es, shadowOf(quiz.setImage.getBackground()).getCreatedFromResId());
        assertEquals("1\nSerie", quiz.setView.getText().toString());

        // Picking row 0 on the same controller switches back, and the first title returns to
        // English.
        assertEquals("Mixed Operations", sectionTitle(pick(controller, 0)));
    }

}
