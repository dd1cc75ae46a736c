/*
 * Reads the worksheet folder into pdfPaths, sorted by path. PdfAdapter holds that same list, so
 * each reload clears it in place and notifies the adapter. Ticked paths live in the static
 * selectedPaths, which is emptied on create, when selection mode is switched and after a delete. A
 * file opens through a FileProvider URI that the chosen viewer is allowed to read.
 */
package com.evtara.mathsdoodle.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.FileProvider;
import app.action.BaseActivity;
import app.adapter.PdfAdapter;
import app.helper.AppUtils;

import com.evtara.mathsdoodle.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The saved worksheets: a tap opens one in a PDF viewer; Select switches to ticking files, and
 * Delete removes the ticked ones.
 */
public class AllPdfActivity extends BaseActivity implements PdfAdapter.PdfListener {

    public static List<String> selectedPaths = new ArrayList<>();
    public List<String> pdfPaths = new ArrayList<>();
    public PdfAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setupToolbar(getString(R.string.saved_pdfs));
        adapter = new PdfAdapter(this, pdfPaths);
        adapter.listener = this;
        setupList(adapter);
        // The list is static, so ticks left from an earlier visit would otherwise carry over.
        selectedPaths.clear();
        loadPdfs();
    }

    public void loadPdfs() {
        pdfPaths.clear();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty.
        File[] files = new File(AppUtils.pdfDirectory).listFiles((folder, name) -> name.endsWith(getString(R.string.pdf_format)));
        if (files != null) {
            // File sorts by its path, so the rows appear in name order within the folder.
            Arrays.sort(files);
            for (File file : files) {
                pdfPaths.add(file.getPath());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pdf, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select) {
            // The new mode always starts with no files ticked.
            selectedPaths.clear();
            adapter.setSelectionMode(!adapter.selectionMode);
            return true;
        }
        if (item.getItemId() == R.id.action_delete) {
            // The result of delete is ignored; a file that cannot be deleted shows up again after
            // the reload.
            for (String path : selectedPaths) {
                new File(path).delete();
            }
            selectedPaths.clear();
            loadPdfs();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPdfOpened(int position) {
        // The authority, the package name plus ".files", must match the declared FileProvider, and
        // getUriForFile throws for files outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".files", new File(pdfPaths.get(position)));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(view, null));
    }

    /**
     * The adapter always reports true, so a tap ticks an unticked file and unticks a ticked one.
     */
    @Override
    public void onPdfChecked(boolean checked, String path) {
        // remove returns false when the path was not ticked, so it is added; a second tap removes
        // it.
        if (!selectedPaths.remove(path)) {
            selectedPaths.add(path);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        openMain(4);
    }

}
