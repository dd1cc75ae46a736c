package com.evtara.mathsdoodle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import app.adapter.HistoryAdapter;
import app.helper.AppUtils;
import app.maths.core.database.DatabaseHelper;

import com.evtara.mathsdoodle.R;

/**
 * The score screen of a mixed level: it stores the level's score for the grid and lists the
 * answers given; Play Again reopens the same quiz and back returns to the grid.
 */
public class MixedScoreActivity extends ScoreActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = getIntent();
        DatabaseHelper database = DatabaseHelper.getInstance(this);
        database.open();
        // The score is stored under the title, ID, section and level the quiz carried. Any absent
        // extra falls back to 0.
        database.saveScore(result.getStringExtra("TITLE"), result.getIntExtra("ID", 0), result.getIntExtra("Main_position", 0),
                result.getIntExtra("LEVEL", 0), result.getIntExtra("score", 0));
        database.close();
        setupList(new HistoryAdapter(this, AppUtils.getHistory(this, false), result.getIntExtra("THEME_POSITION", 0)));
        Button againButton = findViewById(R.id.btn_next);
        againButton.setText(R.string.play_again);
        againButton.setOnClickListener(view -> reopen(MixedQuizActivity.class));
    }

    /**
     * Opens the quiz or the grid with the extras this screen was given.
     */
    public void reopen(Class<?> screen) {
        // Every extra of this screen is passed on, so the quiz or grid reopens on the same title,
        // ID, section and level.
        startActivity(new Intent(this, screen).putExtras(getIntent()));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns to the grid, not to the finished quiz.
        reopen(MixedLevelActivity.class);
    }

}
