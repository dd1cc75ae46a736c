package com.evtara.mathsdoodle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.maths.core.database.DatabaseHelper;

import com.evtara.mathsdoodle.ui.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared steps of the app's tests: the app is started from its launcher and used through its
 * screens; background tasks run in place so that each step ends settled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startClean() {
        // Async tasks run on the calling thread, so their results are in place when the call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test opens a new helper rather than one kept from an earlier test's app.
        DatabaseHelper.instance = null;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the main-looper tasks already due, such as posts made during setup.
        idle(0);
        return activity;
    }

    public static MainActivity launch() {
        return start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Starts the screen that the given one asked for last, with its intent.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // This is null when the screen started nothing, and the next line then throws
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            // A screen class that can't be loaded fails the test rather than erroring.
            throw new AssertionError(e);
        }
    }

    /**
     * The screen was started at the root of a new, cleared task, so Back can't return to those
     * before it.
     */
    public static void assertClearsTask(Activity screen) {
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only these two flags are compared, so other flags on the intent don't matter.
        assertEquals(flags, screen.getIntent().getFlags() & flags);
    }

    public static View item(RecyclerView list, int position) {
        // A view holder exists only for a position that is laid out, so scroll there and let
        // layout run first.
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps a cell of a main-screen section and starts the screen it opens.
     */
    public static <T extends Activity> T openCell(MainActivity main, int section, int cell) {
        View row = item(main.findViewById(R.id.recyclerView), section);
        // Each section row holds its own list of cells.
        item(row.findViewById(R.id.recyclerView), cell).performClick();
        return follow(main);
    }

}
