/*
 * Lists the stored daily records, which getHistory(true) returns under a header row, and shows the
 * start button from the shared list layout. Back opens main section 4 instead of the previous
 * screen.
 */
package com.evtara.mathsdoodle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.action.BaseActivity;
import app.adapter.HistoryAdapter;
import app.helper.AppUtils;

import com.evtara.mathsdoodle.R;

/**
 * The daily test's screen: the saved answers of past tests, and a button that starts a test.
 */
public class ActivityDailyTest extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setupToolbar(getString(R.string.daily_test));
        setupList(new HistoryAdapter(this, AppUtils.getHistory(this, true), 4));
        Button startButton = findViewById(R.id.btn_start);
        startButton.setText(R.string.start_test);
        // The shared activity_list layout holds this button, and it is made visible here for this
        // screen.
        startButton.setVisibility(View.VISIBLE);
        startButton.setOnClickListener(view -> startActivity(new Intent(this, DailyQuizActivity.class)));
    }

    @Override
    public void onBackPressed() {
        openMain(4);
    }

}
