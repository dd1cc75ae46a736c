package app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import app.maths.core.database.DatabaseHelper;
import app.model.Article;
import app.model.Item;
import app.model.Label;
import app.model.Rect;
import app.model.Session;

import com.evtara.mathsdoodle.R;
import com.evtara.mathsdoodle.ui.ActivityDailyTest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Settings, styles, scoring rules and storage shared by the screens. Settings live in the
 * SharedPreferences file "MyPref".
 */
public class AppUtils {

    /**
     * Folder of the generated worksheets; BaseActivity sets it under the app's external files.
     */
    public static String pdfDirectory;
    /**
     * Set only through saveOperationLabel; it is never stored, so it does not outlive the process.
     */
    public static String operationLabel;

    /**
     * STYLE_COLORS and LIGHT_COLORS pair by index, so both must keep the same length, nine now.
     */
    public static final int[] STYLE_COLORS = {R.color.style0, R.color.style1, R.color.style2, R.color.style3,
            R.color.style4, R.color.style5, R.color.style6, R.color.style7, R.color.style8};
    public static final int[] LIGHT_COLORS = {R.color.light0, R.color.light1, R.color.light2, R.color.light3,
            R.color.light4, R.color.light5, R.color.light6, R.color.light7, R.color.light8};

    public static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE keeps the file readable by this app alone.
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /**
     * Puts the stored language into the screen's and the application's resources. It touches no
     * view, so it may run on any thread.
     */
    public static void applyTheme(Activity activity) {
        Locale locale = new Locale(getLanguageCode(activity));
        // Both resource sets are updated, so strings fetched through the application context
        // follow the stored language too.
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * The mixed quiz's content view; it has no optional parts for the flags to switch.
     */
    public static int createView(Activity activity, boolean withHeader, boolean withFraction) {
        return R.layout.activity_mixed_quiz;
    }

    /**
     * The daily quiz's content view, with its fraction block; it has no optional parts for the
     * flags to switch.
     */
    public static int createBaseView(Activity activity, boolean withHeader, boolean withFraction) {
        return R.layout.activity_daily_quiz;
    }

    /**
     * One theme a style index: right is the text colour, bottom the bar background.
     */
    public static List<Rect> getThemes() {
        List<Rect> themes = new ArrayList<>();
        for (int color : STYLE_COLORS) {
            // All four sides of a theme take the same colour.
            themes.add(new Rect(color, color, color, color));
        }
        return themes;
    }

    /**
     * Cell styles: left is a cell background, top and right the colours of headers and buttons,
     * bottom a light row background.
     */
    public static List<Rect> getColorStyles() {
        List<Rect> styles = new ArrayList<>();
        for (int i = 0; i < STYLE_COLORS.length; i++) {
            // Index i pairs a style colour with its light colour.
            styles.add(new Rect(STYLE_COLORS[i], STYLE_COLORS[i], STYLE_COLORS[i], LIGHT_COLORS[i]));
        }
        return styles;
    }

    public static List<Integer> getIcons() {
        return Arrays.asList(R.drawable.ic_section_0, R.drawable.ic_section_1, R.drawable.ic_section_2,
                R.drawable.ic_section_3, R.drawable.ic_section_4, R.drawable.ic_section_5);
    }

    public static List<Integer> getAlternateIcons() {
        return Arrays.asList(R.drawable.ic_more_0, R.drawable.ic_more_1, R.drawable.ic_more_2);
    }

    /**
     * The stored language code, English when none is stored.
     */
    public static String getLanguageCode(Context context) {
        return preferences(context).getString("Language", "en");
    }

    public static String getLanguageCode(Context context, String languageName) {
        String[] names = context.getResources().getStringArray(R.array.language_names);
        // The two arrays pair by index. A name not found in language_names gives index -1, and the
        // array read then throws ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.language_codes)[Arrays.asList(names).indexOf(languageName)];
    }

    public static void setLanguageCode(Context context, String code) {
        preferences(context).edit().putString("Language", code).apply();
    }

    /**
     * The sets of one set table, integer sets first, so that a set's id less one is its index.
     */
    public static List<Label> getLabels(String subject, Activity activity) {
        DatabaseHelper helper = DatabaseHelper.getInstance(activity);
        helper.open();
        List<Label> labels = new ArrayList<>();
        // Number type 1 is read before 2, so all integer sets come before the decimal ones.
        for (int numberType = 1; numberType <= 2; numberType++) {
            for (Session set : helper.queryItems(subject, false, null, numberType)) {
                labels.add(new Label(set.id, set.title, subject));
            }
        }
        helper.close();
        return labels;
    }

    /**
     * Each band of 20 levels starts with eight easy levels, then seven medium and five hard.
     */
    public static String getLevelKey(Context context, int level) {
        // Level 1 gives step 0, easy. Level 9 gives 8, medium. Level 16 gives 15, hard. Level 21
        // gives 0, easy again. Level 0 gives -1, which is also easy.
        int step = (level - 1) % 20;
        return context.getString(step < 8 ? R.string.easy : step < 15 ? R.string.medium : R.string.hard);
    }

    /**
     * A difficulty for a random number from 0 to 99: half easy, three in ten medium, the rest hard.
     */
    public static String getCategory(Context context, int random) {
        // 0 to 49 is easy (50 values), 50 to 79 is medium (30), and 80 to 99 is hard (20).
        return context.getString(random < 50 ? R.string.easy : random < 80 ? R.string.medium : R.string.hard);
    }

    /**
     * 500 points with the full 30 seconds left, falling evenly to 0.
     */
    public static int getPointsForSeconds(int secondsLeft) {
        // The multiply comes before the divide. For 15 seconds that gives 7500 / 30 = 250, where
        // dividing first would give 16 * 15 = 240. One second gives 16.
        return secondsLeft * 500 / 30;
    }

    /**
     * Stars for a level score; 20 answers at full points make 10000.
     */
    public static int getStarCount(int value) {
        // 6000 is 60% of a full 10000 and 3000 is 30%. A score of 0 or below gives no star.
        return value >= 6000 ? 3 : value >= 3000 ? 2 : value > 0 ? 1 : 0;
    }

    public static int getCoins(Context context) {
        return preferences(context).getInt("Coins", 0);
    }

    public static void setCoins(Context context, int coins) {
        preferences(context).edit().putInt("Coins", coins).apply();
    }

    public static boolean isSoundEnabled(Context context) {
        return preferences(context).getBoolean("Sound", true);
    }

    /**
     * Replaces the stored answers of the last mixed quiz.
     */
    public static void saveAnswers(Context context, List<Article> answers) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        helper.open();
        // Only mixed-quiz rows are removed, so the daily records stay.
        helper.database.delete("history", "daily = 0", null);
        for (Article answer : answers) {
            helper.insertHistory(false, answer);
        }
        helper.close();
    }

    public static void saveRecord(Context context, Article record) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        helper.open();
        // Daily records are only appended, never replaced.
        helper.insertHistory(true, record);
        helper.close();
    }

    /**
     * The stored daily records, or the last mixed quiz's answers, under HistoryAdapter's header
     * row.
     */
    public static List<Article> getHistory(Activity activity, boolean daily) {
        DatabaseHelper helper = DatabaseHelper.getInstance(activity);
        helper.open();
        List<Article> rows = helper.getHistory(daily);
        helper.close();
        // The header goes in after the read, at index 0, so the data rows start at index 1. The
        // header has a null date.
        rows.add(0, new Article(activity.getString(R.string.question), activity.getString(R.string.answer),
                activity.getString(R.string.your_answer), null));
        return rows;
    }

    public static String getCurrentDate(Context context) {
        // Locale.US keeps the digits ASCII whatever language is stored.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    /**
     * Closes the daily test's done dialog and goes back to the test list.
     */
    public static void closeDialog(Activity activity, AlertDialog dialog, View view) {
        dialog.dismiss();
        // A fresh test list is started so it reloads the history, including the record just saved.
        activity.startActivity(new Intent(activity, ActivityDailyTest.class));
        activity.finish();
    }

    public static boolean isAutoFillEnabled(Context context) {
        return preferences(context).getBoolean("AutoFill", false);
    }

    public static void saveAutoFill(Context context, boolean enabled, String text) {
        // The flag and its text go in one edit and are applied together.
        preferences(context).edit().putBoolean("AutoFill", enabled).putString("AutoFillText", text).apply();
    }

    public static void saveOperationLabel(String label) {
        operationLabel = label;
    }

    /**
     * Addition to division, with the codes 1 to 4.
     */
    public static void loadOperationItems(Context context, List<Item> items) {
        items.clear();
        addItems(context, items, R.array.number_types, 1);
    }

    /**
     * The generated kinds, expression to cube root, with the codes 5 to 10.
     */
    public static void loadMixedOperationItems(Context context, List<Item> items) {
        items.clear();
        addItems(context, items, R.array.generated_types, 5);
    }

    public static void loadOperationItemsWithMixed(Context context, List<Item> items) {
        loadOperationItems(context, items);
        // The generated kinds follow addition to division in the same list, with codes 5 onward.
        addItems(context, items, R.array.generated_types, 5);
    }

    public static void addItems(Context context, List<Item> items, int namesId, int firstCode) {
        String[] names = context.getResources().getStringArray(namesId);
        for (int i = 0; i < names.length; i++) {
            // Codes run on from firstCode; for example, firstCode 5 gives 5, 6, 7, and so on.
            items.add(new Item(names[i], false, firstCode + i));
        }
    }

    /**
     * The set table of an operation: 0 addition, 1 subtraction, 2 multiplication, 3 division.
     */
    public static String getTableName(Context context, int operationType) {
        // An operationType outside the array's range throws ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.set_tables)[operationType];
    }

    public static void logMessage(String message) {
        Log.d("AppUtils", message);
    }

}
