/*
 * Resolves the app's launcher activity through the package manager, builds it up to visible,
 * writes the decor view tree out as indented text and renders the same tree into a PNG. The looper
 * is idled before either step, so the dump and the image both show the screen after its posted
 * work has run.
 */
package com.evtara.mathsdoodle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app for a person: launches the manifest's LAUNCHER activity under Robolectric,
 * prints its views with their texts and its options menu, and draws it to target/screenshot.png.
 * Surefire's default includes skip it; run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The intent is limited to this package, so only the app's own launcher entries come back;
        // get(0) takes the first, and an app with none fails here with an index error.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String name = launchers.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(screen, main).setup().visible().get();
        // Runs pending main-looper tasks so that anything posted during setup is laid out before
        // the views are dumped or drawn.
        shadowOf(activity.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("=== " + name + "\n");
        dump(root, 0, out);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        out.append("=== options menu:");
        for (int i = 0; i < menu.size(); i++) {
            out.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        System.out.println(out);

        // Sized from the decor view's laid-out size; with the xxhdpi qualifier that is three
        // pixels per dp, so a 411dp width gives a 1233-pixel-wide bitmap. A zero width or height
        // makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // A relative path resolves against the working directory of the test run, and the target
        // folder must already exist or FileOutputStream throws.
        File png = new File("target/screenshot.png");
        try (FileOutputStream file = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    /**
     * Writes one line per visible view, indented two spaces per level of depth, with the class's
     * simple name, the id's entry name when there is one and any non-empty text, then recurses
     * into the children. A view that is not VISIBLE is skipped along with its whole subtree, so
     * GONE and INVISIBLE branches never appear.
     */
    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws a RuntimeException for an id that has no resource entry;
            // such views are printed without a name.
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }

}
