package app.action;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppUtils;

import com.evtara.mathsdoodle.R;
import com.evtara.mathsdoodle.ui.MainActivity;

/**
 * Base of every screen: puts the stored language in place before the screen builds its views,
 * and sets the folder that worksheets are saved in.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The stored language goes into the resources before super.onCreate, so every view this
        // screen builds afterwards picks it up.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        // Every screen sets the folder in its own onCreate, so it is in place before any screen
        // reads it.
        AppUtils.pdfDirectory = getExternalFilesDir(null) + "/" + getString(R.string.pdf);
    }

    /**
     * Shows the toolbar with its title and a back arrow that acts as the back key.
     */
    public void setupToolbar(CharSequence title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title shows in R.id.toolbar_title instead, so the bar's own title is left empty.
        getSupportActionBar().setTitle(null);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    /**
     * Shows the adapter's rows in the screen's list.
     */
    public void setupList(RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Goes to the main screen, scrolled to the given section.
     */
    public void openMain(int position) {
        startActivity(new Intent(this, MainActivity.class).putExtra("POSITION", position));
        // Finishing means back from the main screen does not return here.
        finish();
    }

}
