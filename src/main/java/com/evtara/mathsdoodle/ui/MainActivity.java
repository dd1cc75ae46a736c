/*
 * Builds the launcher list of five sections from string resources, each packed into a Question
 * whose cells MainAdapter draws using the screen's pixel size. A tapped cell comes back through
 * onAnswerSelected, where the section number and the cell's place pick the screen and its extras.
 * The sections are numbered 0 to 4, and those same numbers drive the branches in onAnswerSelected.
 * The options menu opens the coin shop or a language dialog. showLanguageDialog fills the
 * languageDialog field, and onLanguageSelected needs that field, so a pick can only follow the
 * dialog being shown. A POSITION extra scrolls the list to a section on arrival.
 */
package com.evtara.mathsdoodle.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.BaseActivity;
import app.action.BuyCoinsClickListener;
import app.adapter.LanguageAdapter;
import app.adapter.MainAdapter;
import app.helper.AppUtils;
import app.model.Question;

import com.evtara.mathsdoodle.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The launcher screen: the app's sections, each a row of cells that open their screens.
 */
public class MainActivity extends BaseActivity implements MainAdapter.SectionListener, LanguageAdapter.LanguageListener {

    /**
     * Vertical list of the five sections; each row holds its own inner list of cells.
     */
    public RecyclerView sectionList;
    /**
     * Null until the language menu item is first tapped; each tap replaces it with a new dialog.
     */
    public AlertDialog languageDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        sectionList = findViewById(R.id.recyclerView);
        sectionList.setLayoutManager(new LinearLayoutManager(this));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The screen's width and height in pixels go to the adapter with the sections.
        MainAdapter adapter = new MainAdapter(this, getSections(), metrics.widthPixels, metrics.heightPixels);
        // Set before the adapter is attached, so every cell tap reaches onAnswerSelected on this
        // screen.
        adapter.listener = this;
        sectionList.setAdapter(adapter);
        // With no extra this is 0, the top; QuizActivity's back on a fraction quiz sends 2, the
        // fractions section.
        sectionList.scrollToPosition(getIntent().getIntExtra("POSITION", 0));
    }

    /**
     * The five sections; quizCount holds the number of quizzes shown as "N Quiz".
     */
    public List<Question> getSections() {
        // Adds up the label counts of every table in set_tables; tables with 10 and 12 labels give
        // 22, shown as the sets section's quiz count.
        int sets = 0;
        for (String table : getResources().getStringArray(R.array.set_tables)) {
            sets += AppUtils.getLabels(table, this).size();
        }
        List<Question> sections = new ArrayList<>();
        // Mixed section: a fixed count of 100 and a single cell.
        sections.add(new Question(0, getString(R.string.section_mixed), 100, Collections.singletonList(getString(R.string.find_missing))));
        // One cell per number type; the cell's place becomes SUBJECT when it is tapped.
        sections.add(new Question(1, getString(R.string.section_sets), sets, Arrays.asList(getResources().getStringArray(R.array.number_types))));
        sections.add(new Question(2, getString(R.string.fractions), 1, Collections.singletonList(getString(R.string.fractions))));
        sections.add(new Question(3, getString(R.string.section_advanced), 600, Arrays.asList(getResources().getStringArray(R.array.generated_types))));
        // The positions of more_items index the screens array in onAnswerSelected, so their order
        // must stay daily test, worksheets, PDFs.
        sections.add(new Question(4, getString(R.string.section_more), 1, Arrays.asList(getResources().getStringArray(R.array.more_items))));
        return sections;
    }

    /**
     * Opens the screen of a tapped cell; index is the cell's place plus the section number, the
     * style of the cell.
     */
    @Override
    public void onAnswerSelected(int section, int position, String answer, int index) {
        Intent intent;
        // The mixed and advanced sections share one level screen and differ only in their extras.
        if (section == 0 || section == 3) {
            intent = new Intent(this, MixedLevelActivity.class);
            // Section 0 always has the fixed find-missing title; section 3 takes the text of the
            // tapped cell.
            intent.putExtra("TITLE", section == 0 ? getString(R.string.title_find_missing) : answer);
            // Section 0 always uses ID 7; advanced cells count from 1, so cell 0 gives ID 1. The
            // score screen stores scores under ID and Main_position.
            intent.putExtra("ID", section == 0 ? 7 : position + 1);
            intent.putExtra("Main_position", section);
            intent.putExtra("THEME_POSITION", index);
        } else if (section == 1) {
            // The cell's place is the operation index that SetActivity reads back as SUBJECT.
            intent = new Intent(this, SetActivity.class).putExtra("SUBJECT", position);
        } else if (section == 2) {
            intent = new Intent(this, FractionActivity.class);
        } else {
            // Reached for section 4; position picks the screen by index.
            Class<?>[] screens = {ActivityDailyTest.class, WorkSheetActivity.class, AllPdfActivity.class};
            intent = new Intent(this, screens[position]);
        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The coin item's listener starts the shop screen; the tests follow that started intent.
        menu.findItem(R.id.action_coins).setOnMenuItemClickListener(new BuyCoinsClickListener(this));
        // Returning true marks the tap as handled.
        menu.findItem(R.id.action_language).setOnMenuItemClickListener(item -> {
            showLanguageDialog();
            return true;
        });
        return true;
    }

    public void showLanguageDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_type, null);
        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports a picked name back to onLanguageSelected on this activity.
        list.setAdapter(new LanguageAdapter(this, Arrays.asList(getResources().getStringArray(R.array.language_names)), this));
        languageDialog = new AlertDialog.Builder(this).setView(view).create();
        // OK and Cancel both only close the dialog; a language is applied only when a list entry
        // is picked.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> languageDialog.dismiss());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> languageDialog.dismiss());
        languageDialog.show();
    }

    /**
     * Stores the picked language and builds the screen again in it.
     */
    @Override
    public void onLanguageSelected(String language) {
        // The shown name is mapped to its code before it is stored.
        AppUtils.setLanguageCode(this, AppUtils.getLanguageCode(this, language));
        languageDialog.dismiss();
        // Rebuilds the activity so its sections and menu are read from resources again.
        recreate();
    }

}
