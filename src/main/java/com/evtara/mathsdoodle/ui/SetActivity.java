package com.evtara.mathsdoodle.ui;

import android.content.Intent;
import android.os.Bundle;

import app.action.BaseActivity;
import app.action.SetUpdateAction;
import app.adapter.SetAdapter;
import app.helper.AppUtils;
import app.maths.core.database.DatabaseHelper;
import app.model.Session;

import java.util.ArrayList;
import java.util.List;

import com.evtara.mathsdoodle.R;

/**
 * The practice sets of one operation (SUBJECT: 0 addition to 3 division); a tap starts that
 * set's quiz.
 */
public class SetActivity extends BaseActivity implements SetAdapter.SetListener {

    public int subject;
    public List<Session> sets = new ArrayList<>();
    public Session selectedSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        subject = getIntent().getIntExtra("SUBJECT", 0);
        setupToolbar(getResources().getStringArray(R.array.number_types)[subject]);
        String table = AppUtils.getTableName(this, subject);
        DatabaseHelper database = DatabaseHelper.getInstance(this);
        database.open();
        // Number type 1's sets come first, then type 2's. Tapped positions index this combined
        // order.
        sets.addAll(database.queryItems(table, false, null, 1));
        sets.addAll(database.queryItems(table, false, null, 2));
        database.close();
        SetAdapter adapter = new SetAdapter(this, sets, table);
        adapter.listener = this;
        setupList(adapter);
    }

    @Override
    public void onSetSelected(int position, int colorIndex, String title) {
        // The tapped set is kept so that proceed can read its id once the action runs.
        selectedSet = sets.get(position);
        // No ad is shown, so the action that runs when one closes runs at once.
        new SetUpdateAction(this).onAdClosed();
    }

    /**
     * Opens the quiz of the set that was tapped.
     */
    public static void proceed(SetActivity activity) {
        // SET_ID is the set's stored id, not its place in the list. The quiz uses it for both rows
        // and title.
        activity.startActivity(new Intent(activity, QuizActivity.class).putExtra("SUBJECT", activity.subject)
                .putExtra("SET_ID", activity.selectedSet.id));
    }

    @Override
    public void onBackPressed() {
        openMain(1);
    }

}
