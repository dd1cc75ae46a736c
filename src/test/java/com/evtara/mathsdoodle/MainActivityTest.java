/*
 * Exercises the main screen's section list. Each listed cell must open the expected screen, a
 * POSITION extra must scroll the list to its section, and the toolbar menu must open both the
 * language picker and the coins screen. The tests only choose positions and menu ids and then
 * inspect the activity that was started and its intent.
 */
package com.evtara.mathsdoodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtara.mathsdoodle.ui.ActivityDailyTest;
import com.evtara.mathsdoodle.ui.AllPdfActivity;
import com.evtara.mathsdoodle.ui.BuyCoinsActivity;
import com.evtara.mathsdoodle.ui.FractionActivity;
import com.evtara.mathsdoodle.ui.MainActivity;
import com.evtara.mathsdoodle.ui.MixedLevelActivity;
import com.evtara.mathsdoodle.ui.SetActivity;
import com.evtara.mathsdoodle.ui.WorkSheetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void everyCellOpensItsScreen() {
        MainActivity main = launch();
        // Five sections, numbered 0 to 4; the cells table below reaches into each of them.
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Each row holds {section, cell within that section, expected activity class}. Section 4
        // is checked at three cells and every other section at one.
        Object[][] cells = {{0, 0, MixedLevelActivity.class}, {1, 3, SetActivity.class}, {2, 0, FractionActivity.class},
                {3, 5, MixedLevelActivity.class}, {4, 0, ActivityDailyTest.class}, {4, 1, WorkSheetActivity.class},
                {4, 2, AllPdfActivity.class}};
        for (Object[] cell : cells) {
            Activity screen = openCell(main, (Integer) cell[0], (Integer) cell[1]);
            assertEquals(cell[2], screen.getClass());
            // Only the section-3 entry, cell 5, has its intent extras checked: title, id, main
            // position and theme position.
            if (cell[0].equals(3)) {
                Intent cubeRoot = screen.getIntent();
                assertEquals("Cube Root", cubeRoot.getStringExtra("TITLE"));
                assertEquals(6, cubeRoot.getIntExtra("ID", 0));
                assertEquals(3, cubeRoot.getIntExtra("Main_position", 0));
                assertEquals(8, cubeRoot.getIntExtra("THEME_POSITION", 0));
            }
        }
    }

    @Test
    public void positionExtraScrollsToItsSection() {
        // Started with a POSITION extra of 4 instead of through launch, so the list should open
        // with the last section in view.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("POSITION", 4));
        LinearLayoutManager layout = (LinearLayoutManager) ((RecyclerView) main.findViewById(R.id.recyclerView)).getLayoutManager();
        assertEquals(4, layout.findLastVisibleItemPosition());
        // A first visible position above 0 shows the list really scrolled, rather than all five
        // rows simply fitting on the screen.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void menuOpensTheCoinsScreenAndTheLanguagePicker() {
        MainActivity main = launch();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The picker is a dialog holding a two-row list, and it is left open while the coins
        // action runs.
        menu.performIdentifierAction(R.id.action_language, 0);
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(2, languages.getAdapter().getItemCount());
        menu.performIdentifierAction(R.id.action_coins, 0);
        assertEquals(BuyCoinsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Starting the coins screen also finishes the main activity, and the coins item is still
        // in the menu afterwards.
        assertTrue(main.isFinishing());
        assertNotNull(menu.findItem(R.id.action_coins));
    }

}
