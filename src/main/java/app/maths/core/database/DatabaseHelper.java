package app.maths.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.maths.core.model.OperationRow;
import app.model.Article;
import app.model.GameState;
import app.model.Session;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's one SQLite database, created from assets/database.sql. Callers open it, read or
 * write through the handle or the methods here, and close it again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static DatabaseHelper instance;
    public Context context;
    public SQLiteDatabase database;

    // Columns of dailyTestdata and fractionData.
    public String columnType = "type";
    public String columnFirst = "first";
    public String columnSecond = "second";
    public String columnAnswer = "answer";
    public String columnLower = "lower";
    public String columnUpper = "upper";
    public String columnExtra = "extra";
    public String columnSign = "sign";
    public String columnNumberType = "numberType";

    // Columns of the four operation data tables.
    public String idColumn = "id";
    public String setIdColumn = "setId";
    public String firstNumberColumn = "firstNumber";
    public String secondNumberColumn = "secondNumber";
    public String answerColumn = "answer";
    public String firstExtraColumn = "firstExtra";
    public String secondExtraColumn = "secondExtra";
    public String thirdExtraColumn = "thirdExtra";
    public String signColumn = "sign";

    public DatabaseHelper(Context context) {
        // Version 1 with an empty onUpgrade: onCreate runs only when the file does not exist yet.
        super(context, "maths.db", null, 1);
        this.context = context;
    }

    /**
     * One helper for the whole app, made on the first call.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // synchronized means two threads calling at once cannot make two helpers.
        if (instance == null) {
            // The application context is kept so the singleton holds on to no screen.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Runs the statements of assets/database.sql, each ending with ';' at the end of a line.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("database.sql")) {
            // Statements split only at a ';' that ends a line, after optional whitespace. A ';' in
            // the middle of a line stays inside its statement.
            Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n");
            while (statements.hasNext()) {
                // (?m) makes ^ and $ match at each line, so every line that starts with -- is
                // blanked before execSQL runs the statement.
                db.execSQL(statements.next().replaceAll("(?m)^--.*$", ""));
            }
        } catch (IOException e) {
            // A missing or unreadable asset fails the open instead of leaving a database with no
            // tables.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        // The first call creates the file and runs onCreate, so open must come before any query.
        database = getWritableDatabase();
    }

    /**
     * The sets of one set table for a number type (1 integer, 2 decimal); with isChecked only
     * those whose carry, borrow or remainder flag equals hasCarry.
     */
    public List<Session> queryItems(String tableName, boolean isChecked, String hasCarry, int index) {
        // A table name cannot be bound as a ? parameter. Only values go in args.
        String sql = "select * from " + tableName + " where numberType = ?";
        String[] args = {String.valueOf(index)};
        if (isChecked) {
            sql += " and hasCarry = ?";
            // args grows to two values in the order the placeholders appear.
            args = new String[]{args[0], hasCarry};
        }
        List<Session> sets = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql + " order by id", args)) {
            while (cursor.moveToNext()) {
                Session set = new Session();
                set.id = cursor.getInt(cursor.getColumnIndex("id"));
                set.title = cursor.getString(cursor.getColumnIndex("title"));
                set.description = cursor.getString(cursor.getColumnIndex("example"));
                // owner and description hold the same example text.
                set.owner = set.description;
                set.count = cursor.getInt(cursor.getColumnIndex("questions"));
                // level holds the number type asked for, not a column of the row.
                set.level = index;
                set.status = cursor.getString(cursor.getColumnIndex("hasCarry"));
                sets.add(set);
            }
        }
        return sets;
    }

    /**
     * The rows of one set of a data table, in stored order.
     */
    public List<OperationRow> getRows(String tableName, int setId) {
        return readRows("select * from " + tableName + " where " + setIdColumn + " = ? order by id",
                new String[]{String.valueOf(setId)}, firstNumberColumn, secondNumberColumn, answerColumn,
                firstExtraColumn, secondExtraColumn, thirdExtraColumn);
    }

    /**
     * count random rows of fractionData.
     */
    public List<OperationRow> getFractions(int count) {
        // SQLite's random() gives a new order on every call, so each quiz draws a fresh set of
        // rows.
        return readRows("select * from fractionData order by random() limit ?",
                new String[]{String.valueOf(count)}, columnFirst, columnSecond, columnAnswer,
                columnLower, columnUpper, columnExtra);
    }

    /**
     * columns must name six columns in the order first, second, answer and the three extras. Fewer
     * than six throws ArrayIndexOutOfBoundsException.
     */
    public List<OperationRow> readRows(String sql, String[] args, String... columns) {
        List<OperationRow> rows = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                OperationRow row = new OperationRow();
                row.firstNumber = cursor.getString(cursor.getColumnIndex(columns[0]));
                row.secondNumber = cursor.getString(cursor.getColumnIndex(columns[1]));
                row.answer = cursor.getString(cursor.getColumnIndex(columns[2]));
                row.firstExtra = cursor.getString(cursor.getColumnIndex(columns[3]));
                row.secondExtra = cursor.getString(cursor.getColumnIndex(columns[4]));
                row.thirdExtra = cursor.getString(cursor.getColumnIndex(columns[5]));
                // Both data tables name their sign column "sign", so it is read by a fixed name.
                row.sign = cursor.getString(cursor.getColumnIndex(signColumn));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The level rows of one grid, by level number. shownScore and score both carry the stored
     * score, which LevelAdapter shows and turns into stars.
     */
    public List<GameState> getLevels(String title, int categoryId, int mainPosition) {
        List<GameState> levels = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("select level, score from levels where title = ? and categoryId = ?"
                        + " and mainPosition = ? order by level",
                new String[]{title, String.valueOf(categoryId), String.valueOf(mainPosition)})) {
            while (cursor.moveToNext()) {
                GameState state = new GameState(title, categoryId, mainPosition, cursor.getInt(0), cursor.getInt(1));
                // shownScore starts equal to the stored score.
                state.shownScore = state.score;
                levels.add(state);
            }
        }
        return levels;
    }

    /**
     * Stores a level row made as new GameState(title, categoryId, mainPosition, level, score).
     */
    public void insertLevel(GameState state) {
        ContentValues values = new ContentValues();
        values.put("title", state.title);
        values.put("categoryId", state.categoryId);
        values.put("mainPosition", state.mainPosition);
        values.put("level", state.level);
        values.put("score", state.score);
        database.insert("levels", null, values);
    }

    /**
     * Stores the score of a finished level.
     */
    public void saveScore(String title, int categoryId, int mainPosition, int level, int score) {
        ContentValues values = new ContentValues();
        values.put("score", score);
        // Only an existing row, matched on all four keys, is changed. If no row matches, nothing
        // is stored, so insertLevel must have made the row first.
        database.update("levels", values, "title = ? and categoryId = ? and mainPosition = ? and level = ?",
                new String[]{title, String.valueOf(categoryId), String.valueOf(mainPosition), String.valueOf(level)});
    }

    public void insertHistory(boolean daily, Article record) {
        ContentValues values = new ContentValues();
        values.put("daily", daily ? 1 : 0);
        // Columns map as title to question, subtitle to answer, body to userAnswer and url to
        // date. getHistory reads them back in that order.
        values.put("title", record.question);
        values.put("subtitle", record.answer);
        values.put("body", record.userAnswer);
        values.put("url", record.date);
        database.insert("history", null, values);
    }

    /**
     * The stored answers of the daily tests, or of the last mixed quiz, in the order saved.
     */
    public List<Article> getHistory(boolean daily) {
        List<Article> records = new ArrayList<>();
        // Ordering by id returns the rows in the order they were inserted.
        try (Cursor cursor = database.rawQuery("select title, subtitle, body, url from history where daily = ? order by id",
                new String[]{daily ? "1" : "0"})) {
            while (cursor.moveToNext()) {
                records.add(new Article(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return records;
    }

}
