package com.evtara.mathsdoodle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.action.BaseActivity;
import app.action.ScoreNextAction;
import app.helper.AppUtils;

import com.evtara.mathsdoodle.R;

/**
 * Shows the score and the right and wrong counts of a finished quiz; Next opens the following
 * set's quiz, or a new fraction quiz.
 */
public class ScoreActivity extends BaseActivity {

    public Intent nextIntent;
    public boolean isFraction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        setupToolbar(getString(R.string.score));
        Intent result = getIntent();
        // Absent means a set quiz, and that decides both Next and Back.
        isFraction = result.getBooleanExtra("isFraction", false);
        ((TextView) findViewById(R.id.tv_score)).setText(getString(R.string.score) + ": " + result.getIntExtra("score", 0));
        ((TextView) findViewById(R.id.tv_right_count)).setText(getString(R.string.right) + ": " + result.getIntExtra("RIGHT_ANSWER", 0));
        ((TextView) findViewById(R.id.tv_wrong_count)).setText(getString(R.string.wrong) + ": " + result.getIntExtra("WRONG_ANSWER", 0));
        Button nextButton = findViewById(R.id.btn_next);
        nextButton.setText(R.string.next);
        // No ad is shown, so the action that runs when one closes runs at once.
        nextButton.setOnClickListener(view -> new ScoreNextAction(this).onAdClosed());
    }

    /**
     * Hands the quiz's own extras on, with the following set of the same subject (after the last
     * set, the first).
     */
    public void prepareNextScreen() {
        // nextIntent must already be set when this runs, because it is null until then.
        nextIntent.putExtras(getIntent());
        if (!isFraction) {
            String table = AppUtils.getTableName(this, getIntent().getIntExtra("SUBJECT", 0));
            int setId = getIntent().getIntExtra("SET_ID", 1);
            // This wraps after the last set. With 5 sets, set 3 gives 4 and set 5 gives 1. Set ids
            // must run from 1 to the label count.
            nextIntent.putExtra("SET_ID", setId % AppUtils.getLabels(table, this).size() + 1);
        }
    }

    @Override
    public void onBackPressed() {
        // POSITION 2 is the place the main screen scrolls to on return.
        startActivity(new Intent(this, isFraction ? MainActivity.class : SetActivity.class).putExtras(getIntent()).putExtra("POSITION", 2));
        finish();
    }

}
