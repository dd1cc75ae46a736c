/*
 * Shows a three-column grid of 100 levels for one category and opens a quiz for the level the user
 * taps. The title, category id and main position from the launching intent pick out the level rows
 * in the database. If no rows exist yet, a background task inserts 100 of them behind a progress
 * dialog, then reloads them and builds the grid. Both the toolbar arrow and the back button return
 * to the main screen.
 */
package com.evtara.mathsdoodle.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LevelAdapter;
import app.model.GameState;
import app.action.BaseActivity;
import app.helper.AppUtils;
import app.maths.core.database.DatabaseHelper;

import com.google.android.gms.ads.AdRequest;
import com.evtara.mathsdoodle.R;

import java.util.ArrayList;
import java.util.List;

public class MixedLevelActivity extends BaseActivity implements LevelAdapter.LevelListener {

    public String title;
    public DatabaseHelper database;
    /**
     * Starts empty and is replaced wholesale by each call to loadLevels.
     */
    public List<GameState> levels = new ArrayList<>();
    public RecyclerView levelList;
    public RelativeLayout cellLayout;
    public TextView headerText;
    public TextView totalSetsText;
    public TextView totalQuestionsText;
    public View dividerView;
    public ProgressDialog progressDialog;
    public int themePosition;
    public int mainPosition;
    public int categoryId;
    public com.google.android.gms.ads.AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        themePosition = this.getIntent().getIntExtra("THEME_POSITION", 0);
        progressDialog = new ProgressDialog(this);

        // TITLE has no default, and equals is later called on it, so the launching intent must
        // supply it.
        title = this.getIntent().getStringExtra("TITLE");
        mainPosition = this.getIntent().getIntExtra("Main_position", 0);
        categoryId = this.getIntent().getIntExtra("ID", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> openMainScreen());
        getSupportActionBar().setTitle(null);

        headerText = findViewById(R.id.text_header);
        cellLayout = findViewById(R.id.layout_cell);
        totalSetsText = findViewById(R.id.tv_total_set);
        totalQuestionsText = findViewById(R.id.tv_total_question);
        dividerView = findViewById(R.id.view);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        headerText.setVisibility(View.GONE);
        // themePosition must be a valid index into the theme list; its bottom resource is applied
        // to the toolbar, the cell row and the divider.
        toolbar.setBackgroundResource(AppUtils.getThemes().get(themePosition).bottom);
        cellLayout.setBackgroundResource(AppUtils.getThemes().get(themePosition).bottom);
        dividerView.setBackgroundResource(AppUtils.getThemes().get(themePosition).bottom);
        toolbarTitle.setText(title.equals(getString(R.string.title_find_missing)) ? getString(R.string.find_missing) : title);

        levelList = findViewById(R.id.recyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        levelList.setLayoutManager(layoutManager);

        loadLevels();

        // When nothing is stored yet, the grid is built later in onPostExecute rather than here,
        // once seeding has finished.
        if (levels.size() <= 0) {
            new LevelSeedTask().execute();
        } else {
            setupLevelGrid();
        }

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void setupLevelGrid() {

        // The set count is fixed at 100 rather than taken from levels.size(), at 50 questions per
        // set, e.g. 100 * 50 = 5000 shown as the total.
        int localTotalSets = 100;
        int localTotalQuestions = localTotalSets * 50;

        LevelAdapter adapter = new LevelAdapter(getApplicationContext(), localTotalSets, levels, themePosition);
        levelList.setAdapter(adapter);
        adapter.listener = this;

        // LEVEL is 1-based, matching the position + 1 sent by onLevelSelected, so 1 is subtracted
        // to get the adapter position; e.g. LEVEL 12 scrolls to position 11.
        levelList.scrollToPosition(this.getIntent().getIntExtra("LEVEL", 0) - 1);

        totalSetsText.setText(String.valueOf(localTotalSets));
        totalQuestionsText.setText(String.valueOf(localTotalQuestions));
    }

    public void openMainScreen() {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        // Category 7 is sent without a POSITION extra; every other category sends POSITION 3.
        if (categoryId != 7) {
            i.putExtra("POSITION", 3);
        }
        startActivity(i);
    }

    /**
     * Opens the shared helper, reads the rows matching all three keys, and closes it again, so
     * each read holds the connection only briefly.
     */
    public void loadLevels() {
        database = DatabaseHelper.getInstance(this);
        database.open();
        levels = database.getLevels(title, categoryId, mainPosition);
        database.close();
    }

    @Override
    public void onLevelSelected(int position) {
        Intent intent = new Intent(this, MixedQuizActivity.class);
        intent.putExtra("TITLE", title);
        // Adapter positions are 0-based while levels are numbered from 1.
        intent.putExtra("LEVEL", position + 1);
        intent.putExtra("ID", categoryId);
        intent.putExtra("Main_position", mainPosition);
        intent.putExtra("THEME_POSITION", themePosition);
        startActivity(intent);
    }

    public class LevelSeedTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public Boolean doInBackground(Void... voids) {
            // Inserts levels 1 to 100 for the current keys, each with a final value of 0, and
            // opens and closes the database around every single insert.
            for (int i = 0; i < 100; ++i) {
                database = DatabaseHelper.getInstance(MixedLevelActivity.this);
                database.open();
                database.insertLevel(new GameState(title, categoryId, mainPosition, i + 1, 0));
                database.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The levels field still holds the empty result of the first load, so it must be read
            // again before the grid is built.
            progressDialog.dismiss();
            loadLevels();
            setupLevelGrid();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.please_wait));
            // Not cancelable, so the user cannot dismiss the dialog while seeding runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Back behaves the same as the toolbar arrow and starts the main screen.
     */
    @Override
    public void onBackPressed() {
        openMainScreen();
    }
}
