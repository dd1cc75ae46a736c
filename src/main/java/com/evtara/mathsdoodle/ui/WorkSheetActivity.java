/*
 * Collects the settings for a printable maths worksheet, builds its questions and writes them to a
 * watermarked PDF, then hands over to AllPdfActivity. Dialogs for number types, operations,
 * question types and sets fill a group of shared selection lists. The submit button checks the
 * form and starts GenerateQuestionsTask, which takes each question either from a random database
 * row of a ticked set or from the QuestionGenerator. Once enough questions exist,
 * startPdfGeneration checks storage permission and runs GeneratePdfTask, whose generatePdf writes
 * the header, question and answer sections and stores the file names in fields. SavePdfTask then
 * writes a watermarked copy through fillPdfFields, renames it onto the first file's name and opens
 * the PDF list, so the three tasks must run in that order.
 */
package com.evtara.mathsdoodle.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evtara.mathsdoodle.R;

import app.action.BaseActivity;
import app.adapter.OperationAdapter;
import app.maths.core.adapter.SetTypeAdapter;
import app.maths.core.database.DatabaseHelper;
import app.maths.generator.QuestionGenerator;
import app.helper.AppUtils;
import app.helper.PdfPageDrawer;
import app.model.Banner;
import app.model.Card;
import app.model.Item;
import app.model.Label;
import app.maths.core.model.OperationRow;
import app.model.Session;
import app.model.Tip;
import c.e.b.d0;
import c.e.b.e0;
import c.e.b.f0;
import c.e.b.g0;
import c.e.b.i;
import c.e.b.q0.b2;
import c.e.b.q0.b3;
import c.e.b.q0.d1;
import c.e.b.q0.d2;
import c.e.b.q0.e3;
import c.e.b.q0.h1;
import c.e.b.q0.i0;
import c.e.b.q0.j1;
import c.e.b.q0.l0;
import c.e.b.q0.n0;
import c.e.b.q0.n1;
import c.e.b.q0.o0;
import c.e.b.q0.o1;
import c.e.b.q0.o2;
import c.e.b.q0.q3;
import c.e.b.q0.t0;
import c.e.b.q0.u1;
import c.e.b.q0.w0;
import c.e.b.q0.w1;
import c.e.b.q0.w2;
import c.e.b.q0.x2;
import c.e.b.q0.y0;
import c.e.b.q0.y2;
import c.e.b.q0.z1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.xml.sax.SAXException;

public class WorkSheetActivity extends BaseActivity implements SetTypeAdapter.OnCategoryToggleListener {

    /**
     * These views are looked up in onCreate and read directly while the PDF is built: schoolEdit,
     * linkEdit and watermarkEdit go to the page drawer, teacherEdit and questionCountEdit go into
     * the header, and watermarkEdit is read again by the watermark pass in fillPdfFields.
     */
    public EditText teacherEdit, watermarkEdit, schoolEdit, questionCountEdit, linkEdit;
    public TextView numberTypeText, questionTypeText, imageText, logoButton, categoryText, operationText;
    public LinearLayout operationLayout, typeLayout, setLayout;
    public Button submitButton;
    /**
     * generatePdf sets pdfName, pdfBaseName and pdfPath, and SavePdfTask reads pdfPath and
     * pdfBaseName in both of its phases, so it must not start before generatePdf has run.
     * pdfExtension and space come from resources in onCreate; space joins the parts of every
     * question line, header label and count text.
     */
    public String pdfName, pdfBaseName, pdfPath, pdfExtension, space;
    /**
     * Set only in onActivityResult from the picked image. The submit handler refuses to go on
     * while it is null, and generatePdf hands it to the page drawer.
     */
    public Bitmap logoBitmap;
    public AlertDialog setTypeDialog;
    public CheckBox withAnswerCheckBox, withoutAnswerCheckBox, autoFillCheckBox;
    /**
     * rootType starts at 1 and is overwritten with a question's kind just before its root sign is
     * drawn in the answer sheet; loadRootSignImage uses the square root asset for 8 and the cube
     * root asset for any other value. questionCount is parsed on submit and is both the loop bound
     * and the size that questions must reach.
     */
    public int rootType = 1, questionCount;
    /**
     * Shared by every task: LoadOperationTypesTask and GenerateQuestionsTask replace it with a new
     * instance, GeneratePdfTask shows the current one again, and SavePdfTask's onPostExecute
     * dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Replaced, not appended, by each database pick in GenerateQuestionsTask; the query ends in
     * LIMIT 1, so it holds at most one row.
     */
    public List<OperationRow> rows = new ArrayList();
    /**
     * Filled by GenerateQuestionsTask and read in order by both PDF sections, where position i is
     * printed as question number i + 1.
     */
    public List<Banner> questions = new ArrayList();
    public QuestionGenerator questionBank;
    public int position = 0;
    /**
     * Mirror the integer, decimal and mixed check boxes and change only in their listeners. They
     * choose which AppUtils loader refills operationItems and which layouts the dialogs show.
     */
    public boolean decimalSelected = false, integerSelected = false, mixedSelected = false;
    /**
     * Holds the codes 1 (integer), 2 (decimal) and 3 (mixed) added when a box is checked and
     * removed by value when it is cleared. GenerateQuestionsTask draws one code at random for each
     * question.
     */
    public List<Integer> selectedOperations = new ArrayList();
    /**
     * Names of the operation items ticked in the category dialog. They are compared with the
     * addition, subtraction, division and multiplication strings to decide which question types
     * and set queries apply.
     */
    public List<String> selectedTypes = new ArrayList();
    /**
     * One entry per ticked set, holding its set id, title and table name. Entries are added and
     * removed together with selectedCategories in onCategoryToggled.
     */
    public List<Label> selectedLabels = new ArrayList();
    /**
     * Titles of the ticked sets, kept in step with selectedLabels. Being static, the list outlives
     * this activity, which is why onCreate clears it first.
     */
    public static List<String> selectedCategories = new ArrayList();
    /**
     * The count of each ticked operation item. Counts of 5 or more are also kept in
     * largeSelectedCounts, and addRandomQuestion passes one of those to getQuestionSet as the
     * question kind.
     */
    public List<Integer> selectedCounts = new ArrayList();
    public List<Integer> largeSelectedCounts = new ArrayList();
    /**
     * Names such as with carry or without borrow picked in the question type dialog.
     * loadCategoryItems queries the sets of a carry, borrow or remainder variant only when its
     * name is in this list.
     */
    public List<String> selectedQuestionTypes = new ArrayList();
    /**
     * Chooses what startPdfGeneration and onRequestPermissionsResult do once storage permission is
     * held: build the PDF when true, open the image picker when false. GenerateQuestionsTask sets
     * it just before it asks for the PDF, and the logo button clears it.
     */
    public boolean pdfReady = false;
    public SetTypeAdapter typeAdapter;
    /**
     * categoryItems is rebuilt by loadOperationTypes and shown by the set dialog, whose positions
     * index it in onCategoryToggled. operationItems is refilled by the AppUtils loaders whenever a
     * number type box changes and is the list shown in the category dialog.
     */
    public List<Tip> categoryItems = new ArrayList<>();
    public List<Item> operationItems = new ArrayList<>();
    public OperationAdapter operationAdapter;
    public DatabaseHelper dbHelper;
    /**
     * Scratch lists rebuilt from operationItems at the start of each refreshSelections call and
     * used only to test which selections still exist.
     */
    public List<String> operationNames = new ArrayList<>();
    public List<Integer> operationCodes = new ArrayList<>();

    /**
     * Runs loadOperationTypes, which makes database queries, off the main thread behind the
     * progress dialog. showSetTypeDialog runs in onPostExecute on the main thread, so the adapter
     * is built only after categoryItems has been cleared and refilled.
     */
    public class LoadOperationTypesTask extends AsyncTask<Void, Void, String> {

        public LoadOperationTypesTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WorkSheetActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            loadOperationTypes();
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            progressDialog.dismiss();
            showSetTypeDialog();
        }
    }

    /**
     * Builds questionCount questions in the background, then asks for the PDF only if none went
     * missing.
     */
    public class GenerateQuestionsTask extends AsyncTask<Void, Void, String> {

        public GenerateQuestionsTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Emptied here as well as in the submit handler, so a run never keeps questions from
            // an earlier attempt.
            questions.clear();
            progressDialog = new ProgressDialog(WorkSheetActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {

            int k = 0;
            // i counts attempts and k counts the questions actually added, so k is the index
            // stored in each Banner. An attempt that adds nothing leaves the list short; for
            // example, with only code 3 chosen and largeSelectedCounts empty, ten attempts add
            // nothing and onPostExecute shows the fill_details toast.
            for (int i = 0; i < questionCount; i++) {
                // A new Random for each pick chooses uniformly among the entries of
                // selectedOperations.
                int operation = selectedOperations.get(new Random().nextInt(selectedOperations.size()));
                // With sets ticked, codes 1 and 2 read a row of a ticked set and code 3 goes to
                // the question generator; with no sets ticked, every code goes to the generator.
                if (selectedLabels.size() > 0) {
                    if (operation == 1 || operation == 2) {
                        Label label = selectedLabels.get(new Random().nextInt(selectedLabels.size()));
                        AppUtils.applyTheme(WorkSheetActivity.this);
                        // The two ternary chains map the label's table name to a set name and then
                        // the set name to a data table name. Each chain falls back to the
                        // subtraction entry, so a table name that matches none of addition,
                        // multiplication or division reads the subtraction data table.
                        String name = getString(label.tableName.equals(getString(R.string.str_addition)) ? R.string.addition_set
                                                : label.tableName.equals(getString(R.string.str_multiplication)) ? R.string.multiplication_set
                                                : label.tableName.equals(getString(R.string.str_division)) ? R.string.division_set
                                                : R.string.subtraction_set);
                        String dataTable = name.equals(getString(R.string.addition_set)) ? getString(R.string.addition_data_table)
                                : name.equals(getString(R.string.multiplication_set)) ? getString(R.string.multiplication_data_table)
                                : name.equals(getString(R.string.division_set)) ? getString(R.string.division_data_table)
                                : getString(R.string.subtraction_data_table);
                        // The helper is opened for each question and closed again once the row has
                        // been read. dbHelper is the same field that loadCategoryItems uses.
                        dbHelper = DatabaseHelper.getInstance(WorkSheetActivity.this);
                        dbHelper.open();
                        // The label holds the set id that onCategoryToggled stored when the set was
                        // ticked.
                        int setId = label.setId;
                        // Pick one random row of the chosen set
                        Cursor cursor = dbHelper.database.rawQuery("select * from '" + dataTable + "' where " + dbHelper.setIdColumn + " =" + setId
                                + " ORDER BY RANDOM() LIMIT 1;", null);
                        List<OperationRow> subCategoryItemList = new ArrayList<>();
                        // getCount and moveToFirst both guard the empty case, so a set with no
                        // rows in the chosen table leaves the list empty and no question is added.
                        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                            do {
                                OperationRow row = new OperationRow();
                                row.firstNumber = cursor.getString(cursor.getColumnIndex(dbHelper.firstNumberColumn));
                                row.secondNumber = cursor.getString(cursor.getColumnIndex(dbHelper.secondNumberColumn));
                                row.answer = cursor.getString(cursor.getColumnIndex(dbHelper.answerColumn));
                                row.firstExtra = cursor.getString(cursor.getColumnIndex(dbHelper.firstExtraColumn));
                                row.secondExtra = cursor.getString(cursor.getColumnIndex(dbHelper.secondExtraColumn));
                                row.thirdExtra = cursor.getString(cursor.getColumnIndex(dbHelper.thirdExtraColumn));
                                row.sign = cursor.getString(cursor.getColumnIndex(dbHelper.signColumn));
                                subCategoryItemList.add(row);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        rows = subCategoryItemList;
                        dbHelper.close();
                        // Only the first row is used. If a row was found, the question text is
                        // first number, sign and second number joined by space; with space as a
                        // single blank, the row 12, +, 7 gives "12 + 7".
                        if (rows.size() > 0) {
                            OperationRow row = rows.get(0);
                            if (row != null) {
                                // Kind 0 matches neither 8 nor 10, so both PDF sections lay this
                                // question out in the plain one-column form.
                                questions.add(new Banner(k, row.firstNumber + space + row.sign + space + row.secondNumber, row.answer, operation, 0));
                                k++;
                            }
                        }
                    } else if (operation == 3) {
                        addRandomQuestion(k);
                    }
                } else {
                    addRandomQuestion(k);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            progressDialog.dismiss();
            // Any shortfall, from an empty set query or an empty largeSelectedCounts, stops here
            // with a toast. Otherwise pdfReady is set first so that startPdfGeneration builds the
            // PDF instead of opening the image picker.
            if(questions.size()== questionCount) {
                pdfReady = true;
                startPdfGeneration();
            }else {
                Toast.makeText(WorkSheetActivity.this, getString(R.string.fill_details),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the progress dialog left by GenerateQuestionsTask, now not cancelable, and does not
     * dismiss it; SavePdfTask closes it at the end. Starting SavePdfTask from onPostExecute makes
     * the watermark pass wait until generatePdf has closed the document.
     */
    public class GeneratePdfTask extends AsyncTask<Void, Void, String> {

        public GeneratePdfTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            generatePdf();
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            new SavePdfTask().execute();
        }
    }

    /**
     * Reads the file generatePdf wrote at pdfPath and writes the watermarked copy beside it, named
     * pdfBaseName + "1" + pdfExtension. Exceptions are only printed, so onPostExecute still runs
     * after a failure.
     */
    public class SavePdfTask extends AsyncTask<Void, Void, String> {

        public SavePdfTask() {

        }

        @Override
        public String doInBackground(Void... params) {
            try {
                // The directory used comes from AppUtils.pdfDirectory; the return value of
                // getExternalFilesDir is not used.
                getExternalFilesDir(null);
                String pdfDir = AppUtils.pdfDirectory;
                File docsFolder = new File(pdfDir);
                Log.e("path===", "" + pdfDir);
                fillPdfFields(pdfPath, docsFolder.getAbsolutePath() + "/" + pdfBaseName + "1" + pdfExtension);
            } catch (IOException | c.e.b.j e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            getExternalFilesDir(null);
            String pdfDir = AppUtils.pdfDirectory;
            File docsFolder = new File(pdfDir);
            // If the directory does not exist, the rename, the new activity and finish are all
            // skipped, but the toast is still shown and the dialog still dismissed.
            if (docsFolder.exists()) {
                // With base name B and extension E, the copy B1E is renamed to BE, the name
                // generatePdf first wrote, so the worksheet keeps that name.
                File old = new File(docsFolder, pdfBaseName + "1" + pdfExtension);
                File newFile = new File(docsFolder, pdfBaseName + pdfExtension);
                if (old.exists()) {
                    old.renameTo(newFile);
                }
                if (!TextUtils.isEmpty(newFile.getAbsolutePath())) {
                    Intent intent = new Intent(WorkSheetActivity.this, AllPdfActivity.class);
                    startActivity(intent);
                }
                pdfReady = false;
                // Finishing after starting AllPdfActivity keeps the filled form off the back
                // stack.
                finish();
            }
            Toast.makeText(WorkSheetActivity.this, getString(R.string.save_pdf), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_worksheet);
        // The generator is built once per activity and used by getQuestionSet for kinds 5 to 10.
        questionBank = new QuestionGenerator(WorkSheetActivity.this, getString(R.string.easy), true);
        // The list is static and would otherwise still hold sets ticked on an earlier visit.
        selectedCategories.clear();
        // Gives progressDialog an instance from the start; the tasks then replace or reuse it.
        progressDialog = new ProgressDialog(WorkSheetActivity.this);
        pdfExtension = getString(R.string.pdf_format);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        toolbar.setNavigationOnClickListener(view -> goBack());
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.worksheet_generate));

        schoolEdit = findViewById(R.id.edt_school_name);
        teacherEdit = findViewById(R.id.edt_teacher_name);
        questionCountEdit = findViewById(R.id.edt_number_question);
        numberTypeText = findViewById(R.id.edt_number_type);
        submitButton = findViewById(R.id.btn_submit);
        questionTypeText = findViewById(R.id.edt_question_type);
        imageText = findViewById(R.id.text_image);
        operationLayout = findViewById(R.id.layout_select_operation);
        typeLayout = findViewById(R.id.layout_select_type);
        setLayout = findViewById(R.id.layout_select_set);
        withAnswerCheckBox = findViewById(R.id.check_with_answer);
        withoutAnswerCheckBox = findViewById(R.id.check_without_answer);
        linkEdit = findViewById(R.id.edt_link);
        logoButton = findViewById(R.id.btn_logo);
        autoFillCheckBox = findViewById(R.id.check_auto_fill);
        imageText = findViewById(R.id.text_image);
        watermarkEdit = findViewById(R.id.edt_watermark);
        categoryText = findViewById(R.id.btn_question_category);
        operationText = findViewById(R.id.text_operation);

        // The three sections stay hidden until dialog choices reveal them: operationLayout from
        // the operation dialog, typeLayout from the category dialog, and setLayout from the
        // category or question type dialog.
        operationLayout.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);
        setLayout.setVisibility(View.GONE);
        // The check box shows the saved auto fill flag. When the flag is set, the link field is
        // filled from the MyPref preferences under AutoFillText; submit saves the flag and link
        // again through AppUtils.saveAutoFill.
        autoFillCheckBox.setChecked(AppUtils.isAutoFillEnabled(getApplicationContext()));
        if (AppUtils.isAutoFillEnabled(getApplicationContext())) {
            linkEdit.setText(getApplicationContext().
                    getSharedPreferences("MyPref", MODE_PRIVATE).getString("AutoFillText", null));
        }
        space = getString(R.string.space);
        // Called before any selection exists, so every summary first shows a count of 0.
        updateSelectionTexts();
        numberTypeText.setOnClickListener(view -> showCategoryDialog());
        operationText.setOnClickListener(view -> showOperationTypeDialog());
        questionTypeText.setOnClickListener(view -> showQuestionTypeDialog());
        // The set list depends on the chosen types and question types, so it is queried again each
        // time this button is pressed.
        categoryText.setOnClickListener(view -> {
            hideKeyboard();
            new LoadOperationTypesTask().execute();
        });
        // Clearing pdfReady makes startPdfGeneration open the image picker once permission is
        // held, instead of building a PDF.
        logoButton.setOnClickListener(view -> {
            pdfReady = false;
            startPdfGeneration();
        });
        // Checks run in order and only the first failing field gets an error. The question count
        // must parse as an int below 100, so "100" is rejected and "99" passes.
        submitButton.setOnClickListener(view -> {
            hideKeyboard();
            if (!isFilled(schoolEdit)) {
                showEmptyError(schoolEdit);
            } else if (!isFilled(teacherEdit)) {
                showEmptyError(teacherEdit);
            } else if (!isFilled(linkEdit)) {
                showEmptyError(linkEdit);
            } else if (logoBitmap == null) {
                Toast.makeText(WorkSheetActivity.this, getString(R.string.please_select_logo),Toast.LENGTH_SHORT).show();
            }else if (!isFilled(questionCountEdit)) {
                showEmptyError(questionCountEdit);
            } else if (Integer.parseInt(questionCountEdit.getText().toString()) >= 100) {
                questionCountEdit.setError(getString(R.string.enter_valid_number));
            } else if (!isFilled(watermarkEdit)) {
                showEmptyError(watermarkEdit);
            } else {
                AppUtils.saveAutoFill(getApplicationContext(), autoFillCheckBox.isChecked(), linkEdit.getText().toString());
                // At least one number type code and one operation type must be chosen; ticking
                // sets is optional.
                if (selectedOperations.size() > 0 && selectedTypes.size() > 0) {
                    questionCount = Integer.parseInt(questionCountEdit.getText().toString());
                    questions.clear();
                    new GenerateQuestionsTask().execute();
                } else {
                    Toast.makeText(WorkSheetActivity.this, getString(R.string.select_operation),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void goBack() {
        // NEW_TASK together with CLEAR_TASK clears the current task, this activity included,
        // before MainActivity starts. The zero transition turns off the switch animation.
        Intent intent = new Intent(WorkSheetActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack instead of the default finish, so it lands on a fresh
        // MainActivity.
        goBack();
    }

    public void startPdfGeneration() {
        // Permission is checked first; pdfReady decides what happens only when both storage
        // permissions are held. After a request, onRequestPermissionsResult makes the same choice
        // again.
        if (!hasStoragePermission()) {
            requestStoragePermissions();
        } else if (pdfReady) {
            new GeneratePdfTask().execute();
        } else {
            pickImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String[] perm, int[] res) {
        super.onRequestPermissionsResult(reqCode, perm, res);
        // 111 matches requestStoragePermissions, and res[0] and res[1] answer READ and WRITE in
        // the order that method asks for them. When either one is refused, nothing further
        // happens.
        if (reqCode == 111 && res.length > 0 && res[0] == PackageManager.PERMISSION_GRANTED && res[1] == PackageManager.PERMISSION_GRANTED) {
            if (pdfReady) {
                new GeneratePdfTask().execute();
            } else {
                pickImage();
            }
        }
    }

    public boolean hasStoragePermission() {
        // Both read and write permission must be granted for the check to pass.
        int res0 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int res1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return res0 == PackageManager.PERMISSION_GRANTED && res1 == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermissions() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The request code 111 is what onRequestPermissionsResult tests for.
        ActivityCompat.requestPermissions(this, permissions, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code pickImage uses, so only the logo picker's result is handled
        // here, and a cancelled pick leaves logoBitmap unchanged.
        if (requestCode == 123 && resultCode == RESULT_OK && data != null) {
            try {
                logoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                imageText.setVisibility(View.VISIBLE);
                // The shown name is taken from the URI path: text after the last ':' and then
                // after the last '/'. For a path "/document/primary:Pictures/logo.png" the split
                // keeps "Pictures/logo.png" and getName gives "logo.png".
                Uri filePath = data.getData();
                File file = new File(Objects.requireNonNull(filePath.getPath()));
                if (!TextUtils.isEmpty(file.toString())) {
                    String finalPath = file.getPath();
                    String[] split = finalPath.split(":");
                    File fdelete = new File(split[split.length - 1]);
                    imageText.setText(fdelete.getName());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void pickImage() {
        Intent in = new Intent();
        in.setType("image/*");
        in.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(in, "Select Picture"), 123);
    }

    public void generatePdf() {
        pdfName = getString(R.string.pdf);
        // Appending System.currentTimeMillis gives each worksheet its own file name. The base name
        // is kept in a field because SavePdfTask needs it to name and rename the copy.
        pdfBaseName = pdfName + System.currentTimeMillis();
        i doc = new i(d0.b);
        getExternalFilesDir(null);
        String pdfDir = AppUtils.pdfDirectory;
        File docsFolder = new File(pdfDir);
        // mkdir creates only the last directory level, so it succeeds only when the parent already
        // exists.
        if (!docsFolder.exists()) {
            docsFolder.mkdir();
        }
        pdfPath = pdfDir + "/" + pdfBaseName + pdfExtension;
        try {
            e3 docWriter = e3.a(doc, new FileOutputStream(pdfPath));
            // The page drawer receives the school, link, watermark text and logo; the teacher name
            // does not go here but into writeHeader.
            docWriter.a(new PdfPageDrawer(WorkSheetActivity.this, doc.d.e_3, doc.d.d, schoolEdit.getText().toString(), linkEdit.getText().toString(), logoBitmap, watermarkEdit.getText().toString()));
            int pageNumber = docWriter.e.k;
            Log.e("getPageNumber", pageNumber + "===" + PdfPageDrawer.pageCount);
            float margin = 18;
            doc.a(margin, margin, 65, 101);
            doc.a();
            // The header always comes first. The question section is written only when the
            // without-answer box is checked and the answer section only when the with-answer box
            // is checked, so a PDF may hold both, one or neither. The int cast drops any fraction
            // of doc.d.d before it is used as the width.
            writeHeader(doc);

            if (withoutAnswerCheckBox.isChecked()) {
                writeQuestionsWithAnswerBox(doc, (int) doc.d.d);
            }
            if (withAnswerCheckBox.isChecked()) {
                writeAnswerSheet(doc, (int) doc.d.d);
            }
        } catch (FileNotFoundException | c.e.b.j e) {
            e.printStackTrace();
        }
        // Runs after the try, so doc is closed even when writing threw and the exception was only
        // printed.
        doc.close();
    }


    public void writeHeader(i doc) throws c.e.b.j {
        // The header is a run of separate tables: teacher name; question type beside a nested
        // total count block; date and marks; student name; then a separator.
        d2 table = new d2(1);
        table.g.h = 0;
        b2 cell;
        cell = tightenCell(createLabelCell(getString(R.string.teacher_name_pdf) + space, teacherEdit.getText().toString(), false));
        table.a(cell);
        doc.a(table);
        d2 table2 = new d2(2);
        table2.g.h = 0;
        cell = tightenCell(createLabelCell(getString(R.string.type_of_question_pdf) + space, getString(R.string.multi_operation_pdf), false));
        table2.a(cell);
        // table3 holds the total label and the count value with widths 100 and 25 and is nested
        // into table2 beside the type cell, so the count sits on the same row as the type.
        d2 table3 = new d2(2);
        table3.g.h = 0;
        table3.a(new int[]{100, 25});
        cell = tightenCell(createTextCell(getString(R.string.total_question_pdf) + space, true, true));
        table3.a(cell);
        cell = createTextCell(questionCountEdit.getText().toString(), false, true);
        cell.w = -15.0F;
        table3.a(cell);
        table2.a(table3);
        doc.a(table2);
        d2 table4 = new d2(2);
        b2 defaultCell4 = table4.g;
        defaultCell4.B = false;
        defaultCell4.h = 0;
        // Date and marks both pass space as the value, but only marks is right-aligned, so only it
        // gets the underscore run from createLabelCell.
        cell = tightenCell(createLabelCell(getString(R.string.date_pdf), space, false));
        table4.a(cell);
        cell = tightenCell(createLabelCell(getString(R.string.marks_pdf), space, true));
        table4.a(cell);
        doc.a(table4);
        d2 table5 = new d2(1);
        b2 defaultCell5 = table5.g;
        defaultCell5.B = false;
        defaultCell5.h = 0;
        // The value here is space plus answer_dash, not space alone, so createLabelCell would add
        // no underscore run even if the cell were right-aligned.
        cell = tightenCell(createLabelCell(getString(R.string.studentName_pdf), space + getString(R.string.answer_dash), false));
        table5.a(cell);
        doc.a(table5);
        // A fresh separator element with e set to c.e.b.d.d and b set to -15 closes the header.
        c.e.b.q0.t3.b_2 separator = new c.e.b.q0.t3.b_2();
        separator.e = c.e.b.d.d;
        separator.b = -15.0F;
        doc.a(new c.e.b.f(separator, false));
    }

    /**
     * Each question adds two blocks, the question itself and an answer row. The root layout is
     * used for kind 10, or kind 8 together with operation 3; every other question uses the
     * one-column layout.
     */
    public final void writeQuestionsWithAnswerBox(i doc, int maxWidth) throws c.e.b.j {
        String equal = getString(R.string.equal);
        String sign = getString(R.string.sign_question);
        for (int i = 0; i < questions.size(); i++) {
            Banner banner = questions.get(i);
            d2 table2;
            b2 cell;
            // && binds tighter than ||, so this branch takes any question whose kind is 10,
            // whatever its operation, and takes kind 8 only when the operation is 3.
            if (banner.operation == 3 && banner.kind == 8 || banner.kind == 10) {
                // Three columns of 40, 40 and maxWidth - 80 hold the number, the root sign and the
                // question; with maxWidth 500 the widths are 40, 40 and 420.
                d2 rootTable = new d2(3);
                rootTable.a(maxWidth);
                rootTable.g.h = 0;
                rootTable.a(new int[]{40, 40, maxWidth - 80});
                b2 numberCell = new b2();
                numberCell.a(textParagraph("\n" + (i + 1) + "."));
                numberCell.h = 0;
                rootTable.a(numberCell);
                // The sign image is chosen from the kind passed in, so this section does not
                // depend on rootType.
                rootTable.a(rootSignBlock(false, banner.kind));
                b2 questionCell = new b2();
                questionCell.d(1);
                // In the root layout the question ends with equal followed directly by sign, while
                // the plain layout puts space between them.
                String question = space + banner.question + space + equal + sign;
                questionCell.v = -13.0F;
                questionCell.a(textParagraph("\n" + question));
                questionCell.a(spacerParagraph("\n"));
                questionCell.h = 0;
                rootTable.a(questionCell);
                doc.a(rootTable);
                table2 = new d2(2);
                // Both layouts end with the same answer row, widths 120 and maxWidth - 100; with
                // maxWidth 500 that is 120 and 400.
                table2.a(new int[]{120, maxWidth - 100});
                b2 answerCell = new b2();
                answerCell.x = -8.0F;
                answerCell.a(textParagraph(getString(R.string.str_answer_pdf)));
                answerCell.h = 0;
                table2.a(answerCell);
                cell = new b2();
                cell.a(headingStyle());
                cell.a(spacerParagraph("\n"));
            } else {
                d2 questionTable = new d2(1);
                b2 questionCell = new b2();
                String question = space + space + banner.question + space + equal + space + sign;
                // The first question has no leading line break and every later one does; i = 0
                // prints "1." and i = 2 prints a line break then "3.".
                questionCell.a(textParagraph((i != 0 ? "\n" : "") + (i + 1) + "." + question));
                questionCell.a(spacerParagraph("\n"));
                // (i + 1) == 1 holds only for the first question, so only its cell gets x = 20.
                if ((i + 1) == 1) {
                    questionCell.x = 20.0F;
                }
                questionCell.h = 0;
                questionTable.a(questionCell);
                doc.a(questionTable);
                table2 = new d2(2);
                table2.a(new int[]{120, maxWidth - 100});
                b2 answerCell = new b2();
                answerCell.x = -8.0F;
                answerCell.a(textParagraph(getString(R.string.str_answer_pdf)));
                answerCell.h = 0;
                table2.a(answerCell);
                cell = new b2();
                cell.a(headingStyle());
                cell.a(spacerParagraph("\n"));
            }
            // Both branches leave table2 and cell set, so this shared tail finishes the answer row
            // for either layout.
            cell.h = 0;
            table2.a(cell);
            doc.a(table2);
        }
        doc.b();
    }

    /**
     * Writes each question with its answer on the same line. It uses the same root or plain choice
     * as the question section, so each question keeps its layout in both parts.
     */
    public final void writeAnswerSheet(i doc, int maxWidth) throws c.e.b.j {
        String equal = getString(R.string.equal);
        for (int i = 0; i < questions.size(); i++) {
            Banner banner = questions.get(i);
            String lineBreak = "\n";
            d2 table;
            b2 cell;
            // Same grouping as the question section: kind 10 always qualifies, kind 8 only
            // together with operation 3, so both sections pick the same layout for each question.
            if (banner.operation == 3 && banner.kind == 8 || banner.kind == 10) {
                // rootType must be set before rootSignParagraph below, because loadRootSignImage
                // reads this field rather than taking a parameter. A kind of 8 gives the square
                // root image and 10 gives the cube root image.
                rootType = banner.kind;
                table = new d2(3);
                table.a(maxWidth);
                table.g.h = 0;
                table.a(new int[]{40, 40, maxWidth - 80});
                b2 numberCell = new b2();
                numberCell.a(textParagraph("\n" + (i + 1) + "."));
                numberCell.h = 0;
                // An answer space element is added both after the number and after the question
                // text, so the three-column row is followed by the same space in each text column.
                numberCell.a(answerSpaceStyle());
                table.a(numberCell);
                table.a(rootSignParagraph());
                cell = new b2();
                cell.d(1);
                // The answer follows equal and space; for question q and answer a, with space as a
                // single blank, the text is " q = a".
                String str = space + banner.question + space + equal + space + banner.answer;
                cell.v = -13.0F;
                cell.a(textParagraph("\n" + str));
                cell.h = 0;
                cell.a(answerSpaceStyle());
            } else {
                table = new d2(1);
                // The number comes first here, then two spaces, the question, equal and the
                // answer, all joined by space.
                String str = (i + 1) + "." + space + space + banner.question + space + equal + space + banner.answer;
                cell = new b2();
                // Only the first entry drops the leading line break, as in the question section.
                if (i == 0) {
                    lineBreak = "";
                }
                cell.a(textParagraph(lineBreak + str));
                cell.a(subheadingStyle());
                cell.h = 0;
            }
            table.a(cell);
            doc.a(table);
        }
        doc.b();
    }

    public b2 createTextCell(String text, boolean bold, boolean alignRight) {
        // The bold font has style 1 and colour c.e.b.d.d; the plain font has style 0 and no
        // colour.
        c.e.b.m font = new c.e.b.m(c.e.b.m.a_2.TIMES_ROMAN, 14.0F, 0, null);
        c.e.b.m boldFont = new c.e.b.m(c.e.b.m.a_2.TIMES_ROMAN, 14.0F, 1, c.e.b.d.d);
        b2 cell = new b2();
        e0 paragraph = new e0();
        paragraph.add(bold ? new c.e.b.f(text, boldFont) : new c.e.b.f(text, font));
        // Paragraph and cell get the same value, 2 when alignRight is true and 0 otherwise, so
        // they never disagree.
        if (alignRight) {
            paragraph.e = 2;
            cell.t.g = 2;
        } else {
            paragraph.e = 0;
            cell.t.g = 0;
        }
        // Every cell from this method gets x = 10 and h = 0, whatever the alignment.
        cell.x = 10.0F;
        cell.a(paragraph);
        cell.h = 0;
        return cell;
    }

    public b2 createLabelCell(String label, String value, boolean alignRight) {
        c.e.b.m font = new c.e.b.m(c.e.b.m.a_2.TIMES_ROMAN, 14.0F, 0, null);
        c.e.b.m boldFont = new c.e.b.m(c.e.b.m.a_2.TIMES_ROMAN, 14.0F, 1, c.e.b.d.d);
        c.e.b.m blankFont = new c.e.b.m(c.e.b.m.a_2.TIMES_ROMAN, 14.0F, 0, c.e.b.d.d);
        b2 cell = new b2();
        e0 paragraph = new e0();
        // The label is written in the bold font and the value in the plain font, in one paragraph.
        paragraph.add(new c.e.b.f(label, boldFont));
        paragraph.add(new c.e.b.f(value, font));
        StringBuilder blank = new StringBuilder();
        // Builds a fixed run of six underscores, which is added only for a right-aligned cell
        // whose value is exactly the space string.
        for (int index = 0; index < 6; index++) {
            blank.append("_");
        }
        if (alignRight) {
            // An empty value gets a line to write on
            if (value.equals(getString(R.string.space))) {
                paragraph.add(new c.e.b.f(blank.toString(), blankFont));
            }
            paragraph.e = 2;
            cell.t.g = 2;
        } else {
            paragraph.e = 0;
            cell.t.g = 0;
        }
        cell.x = 10.0F;
        cell.a(paragraph);
        cell.h = 0;
        return cell;
    }

    public b2 tightenCell(b2 cell) {
        // Sets v and w to -40 on the cell it was given and returns that same cell, so calls can
        // wrap createTextCell or createLabelCell inline.
        cell.v = -40.0F;
        cell.w = -40.0F;
        return cell;
    }


    c.e.b.m largeFont() {
        // A new 20-point Times Roman font with style 0 is built on each call and used by
        // textParagraph.
        return new c.e.b.m(c.e.b.m.a_2.TIMES_ROMAN, 20.0F, 0, null);
    }

    public e0 textParagraph(String text) {
        e0 paragraph = new e0(text);
        // Question, number and answer text all use the 20-point font from largeFont.
        paragraph.c_4 = largeFont();
        return paragraph;
    }

    public e0 spacerParagraph(String text) {
        e0 paragraph = new e0(text);
        // Spacer lines use the 10-point font from smallFont, so blank lines take less height than
        // question text.
        paragraph.c_4 = smallFont();
        return paragraph;
    }

    c.e.b.m smallFont() {
        // Uses the UNDEFINED family at 10 points with style 0.
        return new c.e.b.m(c.e.b.m.a_2.UNDEFINED, 10.0F, 0, null);
    }

    public c.e.b.q bitmapToImage(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output. The bytes
        // are read back into an image object and y and Q are set on it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        c.e.b.q img = null;
        try {
            img = c.e.b.q.a(stream.toByteArray());
            img.y = 6;
            img.Q = true;
        } catch (IOException | c.e.b.c_2 e) {
            e.printStackTrace();
        }
        return img;
    }

    /**
     * Does the same work as bitmapToImage but loads the asset itself, choosing it from the
     * rootType field instead of a parameter; that is why writeAnswerSheet sets rootType before
     * calling rootSignParagraph.
     */
    public c.e.b.q loadRootSignImage() {
        AssetManager assetManager = getAssets();
        c.e.b.q img = null;
        InputStream inputStream;
        try {
            inputStream = assetManager.open(rootType == 8 ? getString(R.string.square_root_sign) : getString(R.string.cube_root_sign));
        } catch (IOException e) {
            e.printStackTrace();
            inputStream = null;
        }
        Bitmap bm = BitmapFactory.decodeStream(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
        try {
            img = c.e.b.q.a(stream.toByteArray());
            img.y = 6;
            img.Q = true;
        } catch (IOException | c.e.b.c_2 e) {
            e.printStackTrace();
        }
        return img;
    }

    /**
     * Builds the one-column sign block for the question section from the kind passed in: 8 opens
     * the square root asset and any other value the cube root asset. When dynamicRoot is true it
     * also appends the separator element that rootSignParagraph always appends.
     */
    public d2 rootSignBlock(boolean dynamicRoot, int type) {
        d2 table = new d2(1);
        table.g.h = 0;
        b2 c2 = new b2();
        // D = 2, d(3) and h(15) shape the cell, and the two line breaks before the image push it
        // down to line up with the question text, which also starts with a line break.
        c2.D = 2;
        c2.d(3);
        c2.h(15.0F);
        c2.a(new e0("\n\n"));
        AssetManager assetManager = getAssets();
        InputStream inputStream;
        try {
            inputStream = assetManager.open(type == 8 ? getString(R.string.square_root_sign) : getString(R.string.cube_root_sign));
        } catch (IOException e) {
            e.printStackTrace();
            inputStream = null;
        }
        // The decoded asset goes through bitmapToImage, so it is PNG-encoded before it is added to
        // the cell.
        c2.a(bitmapToImage(BitmapFactory.decodeStream(inputStream)));
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        c2.h = 0;
        c2.v = -6.0F;
        if (dynamicRoot) {
            // When dynamicRoot is true, the appended element has e set to c_4 and b set to -9.
            c.e.b.q0.t3.b_2 p = new c.e.b.q0.t3.b_2();
            p.e = c.e.b.d.c_4;
            p.b = -9.0F;
            c2.a(p);
        }
        table.a(c2);
        return table;
    }

    /**
     * Answer-section version of rootSignBlock: it reads rootType through loadRootSignImage, does
     * not call h(15), and always appends the element with e = c_4 and b = -9.
     */
    public d2 rootSignParagraph() {
        d2 table = new d2(1);
        table.g.h = 0;
        b2 c2 = new b2();
        c2.D = 2;
        c2.d(3);
        c2.a(new e0("\n\n"));
        c2.a(loadRootSignImage());
        c2.h = 0;
        c2.v = -6.0F;
        c.e.b.q0.t3.b_2 p = new c.e.b.q0.t3.b_2();
        p.e = c.e.b.d.c_4;
        p.b = -9.0F;
        c2.a(p);
        table.a(c2);
        return table;
    }

    /**
     * Each call returns a new element because every cell that uses it gets its own instance.
     * headingStyle uses c.e.b.d.d with -25.
     */
    public c.e.b.q0.t3.b_2 headingStyle() {
        c.e.b.q0.t3.b_2 p = new c.e.b.q0.t3.b_2();
        p.e = c.e.b.d.d;
        p.b = -25.0F;
        return p;
    }

    /**
     * answerSpaceStyle and subheadingStyle set the same fields, c_4 and -20, and are kept apart
     * only by name and where they are used.
     */
    public c.e.b.q0.t3.b_2 answerSpaceStyle() {
        c.e.b.q0.t3.b_2 p = new c.e.b.q0.t3.b_2();
        p.e = c.e.b.d.c_4;
        p.b = -20.0F;
        return p;
    }

    public c.e.b.q0.t3.b_2 subheadingStyle() {
        c.e.b.q0.t3.b_2 p = new c.e.b.q0.t3.b_2();
        p.e = c.e.b.d.c_4;
        p.b = -20.0F;
        return p;
    }

    public void loadOperationTypes(){
        // Rebuilt from scratch each time, so sets that no longer match the chosen types and
        // question types drop out.
        categoryItems.clear();
        for (int i = 0; i < selectedTypes.size(); i++) {
            // These locals hide the fields of the same names and are worked out from
            // selectedOperations, so code 1 alone counts as integer and code 2 alone as decimal.
            boolean integerSelected = selectedOperations.contains(1);
            boolean decimalSelected = selectedOperations.contains(2);
            // Each carry, borrow or remainder variant is loaded once per chosen number type, with
            // index 1 for integer and 2 for decimal. The second argument selects the table: 0
            // addition, 1 subtraction, 3 division, 2 multiplication.
            if (selectedTypes.get(i).equals(getString(R.string.addition))) {
                if (integerSelected) {
                    // For example, with addition chosen, codes 1 and 2 present and only with carry
                    // ticked as a question type, the four calls here query twice, once with index
                    // 1 and once with index 2.
                    loadCategoryItems(getString(R.string.with_carry), 0, true, getString(R.string.str_true), 1);
                    loadCategoryItems(getString(R.string.without_carry), 0, true, getString(R.string.str_false), 1);
                }
                if (decimalSelected) {
                    loadCategoryItems(getString(R.string.with_carry), 0, true, getString(R.string.str_true), 2);
                    loadCategoryItems(getString(R.string.without_carry), 0, true, getString(R.string.str_false), 2);
                }
            }
            if (selectedTypes.get(i).equals(getString(R.string.subtraction))) {
                if (integerSelected) {
                    loadCategoryItems(getString(R.string.with_borrow), 1, true, getString(R.string.str_true), 1);
                    loadCategoryItems(getString(R.string.without_borrow), 1, true, getString(R.string.str_false), 1);
                }
                if (decimalSelected) {
                    loadCategoryItems(getString(R.string.with_borrow), 1, true, getString(R.string.str_true), 2);
                    loadCategoryItems(getString(R.string.without_borrow), 1, true, getString(R.string.str_false), 2);
                }
            }
            if (selectedTypes.get(i).equals(getString(R.string.division))) {
                if (integerSelected) {
                    loadCategoryItems(getString(R.string.with_remainder), 3, true, getString(R.string.str_true), 1);
                    loadCategoryItems(getString(R.string.without_remainder), 3, true, getString(R.string.str_false), 1);
                }
                if (decimalSelected) {
                    loadCategoryItems(getString(R.string.with_remainder), 3, true, getString(R.string.str_true), 2);
                    loadCategoryItems(getString(R.string.without_remainder), 3, true, getString(R.string.str_false), 2);
                }
            }
            if (selectedTypes.get(i).equals(getString(R.string.multiplication))) {
                if (integerSelected) {
                    // Multiplication passes false and a null carry value, so its sets are loaded
                    // whatever question types are ticked.
                    loadCategoryItems(getString(R.string.with_remainder), 2, false, null, 1);
                }
                if (decimalSelected) {
                    loadCategoryItems(getString(R.string.with_remainder), 2, false, null, 2);
                }
            }
        }
    }

    public void showCategoryDialog() {
        AppUtils.applyTheme(this);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WorkSheetActivity.this);
        LayoutInflater inflater = LayoutInflater.from(WorkSheetActivity.this);
        View dialogView = inflater.inflate(R.layout.dialog_operation, null);
        dialogBuilder.setView(dialogView);
        TextView okButton = dialogView.findViewById(R.id.btn_ok);
        TextView cancelButton = dialogView.findViewById(R.id.btn_cancel);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(WorkSheetActivity.this, LinearLayoutManager.VERTICAL, false));
        // categories is the same list object as operationItems, so the enabled flags set here stay
        // on those items when the dialog is opened again.
        List<Item> categories = operationItems;
        // Marks every item whose name is in selectedTypes; items that are not selected keep
        // whatever flag they already had.
        for (int i = 0; i < selectedTypes.size(); i++) {
            for (int j = 0; j < categories.size(); j++) {
                if (selectedTypes.get(i).equals(categories.get(j).name)) {
                    categories.get(j).enabled = true;
                }
            }
        }
        operationAdapter = new OperationAdapter(WorkSheetActivity.this, categories);
        recyclerView.setAdapter(operationAdapter);
        // A tap flips the item's flag and adds or removes its name and count.
        // remove(Integer.valueOf(...)) removes one element equal to the count, not the element at
        // that index; counts of 5 or more are also kept in largeSelectedCounts.
        operationAdapter.listener = position -> {
            if (categories.get(position).enabled) {
                categories.get(position).enabled = false;
                selectedTypes.remove(String.valueOf(categories.get(position).name));
                selectedCounts.remove(Integer.valueOf(categories.get(position).count)); // remove by value
                if (categories.get(position).count >= 5) {
                    largeSelectedCounts.remove(Integer.valueOf(categories.get(position).count)); // remove by value
                }
            } else {
                categories.get(position).enabled = true;
                selectedTypes.add(categories.get(position).name);
                selectedCounts.add(categories.get(position).count);
                if (categories.get(position).count >= 5) {
                    // operationItems and categories are the same list, so this adds the same count
                    // as the line two above.
                    largeSelectedCounts.add(operationItems.get(position).count);
                }
            }
            operationAdapter.operationList = categories;
            operationAdapter.notifyDataSetChanged();
        };
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        // With integer or decimal chosen, typeLayout is shown when addition, subtraction or
        // division is among the types, and otherwise setLayout is shown when multiplication is.
        // With mixed alone, the set, label and question type selections are cleared and both
        // layouts hidden.
        okButton.setOnClickListener(view -> {
            hideKeyboard();
            if (integerSelected || decimalSelected) {
                if (hasAddSubOrDiv()) {
                    typeLayout.setVisibility(View.VISIBLE);
                } else {
                    typeLayout.setVisibility(View.GONE);
                    if (hasMultiplication()) {
                        setLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                typeLayout.setVisibility(View.GONE);
                selectedCategories.clear();
                selectedLabels.clear();
                selectedQuestionTypes.clear();
                setLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);
            }
            // With no types chosen, the label and question type selections are cleared and both
            // layouts hidden again.
            if (selectedTypes.size() <= 0) {
                typeLayout.setVisibility(View.GONE);
                selectedLabels.clear();
                selectedQuestionTypes.clear();
                setLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);
                if (hasMultiplication()) {
                    setLayout.setVisibility(View.VISIBLE);
                } else {
                    selectedCategories.clear();
                }
            }
            updateSelectionTexts();
            alertDialog.dismiss();
        });
        // Cancel repeats the OK logic exactly, because the taps were already applied to the lists
        // as they happened.
        cancelButton.setOnClickListener(view -> {
            hideKeyboard();
            if (integerSelected || decimalSelected) {
                if (hasAddSubOrDiv()) {
                    typeLayout.setVisibility(View.VISIBLE);
                } else {
                    typeLayout.setVisibility(View.GONE);
                    if (hasMultiplication()) {
                        setLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                typeLayout.setVisibility(View.GONE);
                selectedCategories.clear();
                selectedLabels.clear();
                selectedQuestionTypes.clear();
                setLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);
            }
            if (!(selectedTypes.size() > 0)) {
                typeLayout.setVisibility(View.GONE);
                selectedLabels.clear();
                selectedQuestionTypes.clear();
                setLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);
                if (hasMultiplication()) {
                    setLayout.setVisibility(View.VISIBLE);
                } else {
                    selectedCategories.clear();
                }
            }
            updateSelectionTexts();
            alertDialog.dismiss();
        });
    }

    public void showQuestionTypeDialog() {
        AppUtils.applyTheme(this);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WorkSheetActivity.this);
        LayoutInflater inflater = LayoutInflater.from(WorkSheetActivity.this);
        View dialogView = inflater.inflate(R.layout.dialog_operation, null);
        dialogBuilder.setView(dialogView);
        TextView okButton = dialogView.findViewById(R.id.btn_ok);
        TextView cancelButton = dialogView.findViewById(R.id.btn_cancel);
        TextView textView = dialogView.findViewById(R.id.textView);
        textView.setText(getString(R.string.select_question_type));
        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(WorkSheetActivity.this, LinearLayoutManager.VERTICAL, false));
        // The question type items are rebuilt on each opening from the chosen types. Here a type
        // matches when it contains the resource string, so multiplication adds no items.
        List<String> categorySubCategoryList = selectedTypes;
        AppUtils.applyTheme(this);
        List<Item> categories = new ArrayList<>();
        for (int i = 0; i < categorySubCategoryList.size(); i++) {
            if (categorySubCategoryList.get(i).contains(getString(R.string.addition))) {
                categories.add(new Item(getString(R.string.with_carry), false));
                categories.add(new Item(getString(R.string.without_carry), false));
            }
            if (categorySubCategoryList.get(i).contains(getString(R.string.subtraction))) {
                categories.add(new Item(getString(R.string.with_borrow), false));
                categories.add(new Item(getString(R.string.without_borrow), false));
            }
            if (categorySubCategoryList.get(i).contains(getString(R.string.division))) {
                categories.add(new Item(getString(R.string.with_remainder), false));
                categories.add(new Item(getString(R.string.without_remainder), false));
            }
        }
        // Re-marks any rebuilt items whose names are already in selectedQuestionTypes, so earlier
        // choices show as ticked.
        for (int i = 0; i < selectedQuestionTypes.size(); i++) {
            for (int j = 0; j < categories.size(); j++) {
                if (selectedQuestionTypes.get(i).equals(categories.get(j).name)) {
                    categories.get(j).enabled = true;
                }
            }
        }
        OperationAdapter adapter = new OperationAdapter(WorkSheetActivity.this, categories);
        recyclerView.setAdapter(adapter);

        // Taps update selectedQuestionTypes right away, removing by value on untick.
        adapter.listener = position -> {
            if (categories.get(position).enabled) {
                categories.get(position).enabled = false;
                selectedQuestionTypes.remove(String.valueOf(categories.get(position).name));
            } else {
                categories.get(position).enabled = true;
                selectedQuestionTypes.add(categories.get(position).name);
            }
            adapter.operationList = categories;
            adapter.notifyDataSetChanged();
        };
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        okButton.setOnClickListener(view -> {
            hideKeyboard();
            // The check runs once for each code 1 or 2 present and gives the same result each
            // time. Without such a code, nothing here changes and only the summaries refresh.
            for (int i = 0; i < selectedOperations.size(); i++) {
                if (selectedOperations.get(i) == 1 || selectedOperations.get(i) == 2) {
                    // With no question types ticked, any sets chosen earlier are dropped, since
                    // loadCategoryItems would load none of their carry, borrow or remainder
                    // variants.
                    if (selectedQuestionTypes.size() > 0) {
                        setLayout.setVisibility(View.VISIBLE);
                    } else {
                        selectedCategories.clear();
                        selectedLabels.clear();
                        setLayout.setVisibility(View.GONE);
                    }
                }
            }
            updateSelectionTexts();
            alertDialog.dismiss();
        });
        // Cancel does exactly what OK does, because the taps already changed the list.
        cancelButton.setOnClickListener(view -> {
            hideKeyboard();
            for (int i = 0; i < selectedOperations.size(); i++) {
                if (selectedOperations.get(i) == 1 || selectedOperations.get(i) == 2) {
                    if (selectedQuestionTypes.size() > 0) {
                        setLayout.setVisibility(View.VISIBLE);
                    } else {
                        selectedCategories.clear();
                        selectedLabels.clear();
                        setLayout.setVisibility(View.GONE);
                    }
                }
            }
            updateSelectionTexts();
            alertDialog.dismiss();
        });
    }

    public void showSetTypeDialog() {
        AppUtils.applyTheme(this);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WorkSheetActivity.this);
        LayoutInflater inflater = LayoutInflater.from(WorkSheetActivity.this);
        View dialogView = inflater.inflate(R.layout.dialog_set_type, null);
        dialogBuilder.setView(dialogView);
        TextView okButton = dialogView.findViewById(R.id.btn_ok);
        TextView cancelButton = dialogView.findViewById(R.id.btn_cancel);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(WorkSheetActivity.this, LinearLayoutManager.VERTICAL, false));
        // The adapter wraps categoryItems as LoadOperationTypesTask left it, and this activity
        // becomes its toggle listener, so taps arrive at onCategoryToggled.
        typeAdapter = new SetTypeAdapter(WorkSheetActivity.this, categoryItems);
        recyclerView.setAdapter(typeAdapter);
        typeAdapter.onCategoryToggleListener = WorkSheetActivity.this;
        recyclerView.scrollToPosition(position);
        setTypeDialog = dialogBuilder.create();
        setTypeDialog.show();
        Objects.requireNonNull(setTypeDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        // Both buttons only close the dialog; toggles are applied as they happen.
        cancelButton.setOnClickListener(view -> setTypeDialog.dismiss());
        okButton.setOnClickListener(view -> {
            hideKeyboard();
            setTypeDialog.dismiss();
        });
    }

    public void showOperationTypeDialog() {
        AppUtils.applyTheme(this);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WorkSheetActivity.this);
        AppUtils.applyTheme(this);
        View dialogView = LayoutInflater.from(WorkSheetActivity.this).inflate(R.layout.dialog_operation_type, null);
        dialogBuilder.setView(dialogView);
        CheckBox integerBox = dialogView.findViewById(R.id.btn_integer);
        CheckBox decimalBox = dialogView.findViewById(R.id.btn_decimal);
        CheckBox mixedBox = dialogView.findViewById(R.id.btn_mixed);
        CheckBox fractionBox = dialogView.findViewById(R.id.btn_fraction);
        TextView okButton = dialogView.findViewById(R.id.btn_ok);
        TextView cancelButton = dialogView.findViewById(R.id.btn_cancel);
        // The fraction box is hidden, but its state is still set from code 4 and its listener is
        // still attached.
        fractionBox.setVisibility(View.GONE);
        // Boxes are ticked from selectedOperations before any listener is attached, so these
        // setChecked calls do not add the codes a second time.
        for (int i = 0; i < selectedOperations.size(); i++) {
            if (selectedOperations.get(i) == 1) {
                integerBox.setChecked(true);
            }
            if (selectedOperations.get(i) == 2) {
                decimalBox.setChecked(true);
            }
            if (selectedOperations.get(i) == 4) {
                fractionBox.setChecked(true);
            }
            if (selectedOperations.get(i) == 3) {
                mixedBox.setChecked(true);
            }
        }
        // Each number type box updates its flag, adds or removes its code, then refills
        // operationItems: mixed alone uses loadMixedOperationItems, mixed with integer or decimal
        // uses loadOperationItemsWithMixed, and no mixed uses loadOperationItems.
        // refreshSelections then drops selections the new list no longer has.
        integerBox.setOnCheckedChangeListener((button, isChecked) -> {
            integerSelected = isChecked;
            Integer operation = 1;
            if (isChecked) {
                selectedOperations.add(operation);
            } else {
                // Passing an Integer object calls remove(Object), so the value 1 is removed and
                // not the element at index 1.
                selectedOperations.remove(operation);
            }
            if (mixedSelected) {
                if (!integerSelected && !decimalSelected) {
                    AppUtils.loadMixedOperationItems(this, operationItems);
                } else {
                    AppUtils.loadOperationItemsWithMixed(this, operationItems);
                }
            } else {
                AppUtils.loadOperationItems(this, operationItems);
            }
            refreshSelections();
        });
        decimalBox.setOnCheckedChangeListener((button, isChecked) -> {
            decimalSelected = isChecked;
            Integer operation = 2;
            if (isChecked) {
                selectedOperations.add(operation);
            } else {
                selectedOperations.remove(operation);
            }
            if (mixedSelected) {
                if (!integerSelected && !decimalSelected) {
                    AppUtils.loadMixedOperationItems(this, operationItems);
                } else {
                    AppUtils.loadOperationItemsWithMixed(this, operationItems);
                }
            } else {
                AppUtils.loadOperationItems(this, operationItems);
            }
            refreshSelections();
        });
        fractionBox.setOnCheckedChangeListener((button, isChecked) -> {
            Integer operation = 3;
            if (isChecked) {
                selectedOperations.add(operation);
            } else {
                selectedOperations.remove(operation);
            }
        });
        mixedBox.setOnCheckedChangeListener((button, isChecked) -> {
            mixedSelected = isChecked;
            Integer operation = 3;
            if (isChecked) {
                selectedOperations.add(operation);
            } else {
                selectedOperations.remove(operation);
            }
            if (mixedSelected) {
                if (!integerSelected && !decimalSelected) {
                    AppUtils.loadMixedOperationItems(this, operationItems);
                } else {
                    AppUtils.loadOperationItemsWithMixed(this, operationItems);
                }
            } else {
                AppUtils.loadOperationItems(this, operationItems);
            }
            refreshSelections();
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        // With any code chosen, the operation section is shown; mixed alone also clears the sets,
        // labels and question types and hides their sections. With no code at all, every selection
        // including the operation types is cleared.
        okButton.setOnClickListener(view -> {
            hideKeyboard();
            if (selectedOperations.size() > 0) {
                operationLayout.setVisibility(View.VISIBLE);
                if (mixedSelected && !integerSelected && !decimalSelected) {
                    selectedCategories.clear();
                    selectedLabels.clear();
                    selectedQuestionTypes.clear();
                    setLayout.setVisibility(View.GONE);
                    typeLayout.setVisibility(View.GONE);
                }
            } else {
                selectedCategories.clear();
                selectedLabels.clear();
                selectedQuestionTypes.clear();
                selectedTypes.clear();
                operationLayout.setVisibility(View.GONE);
                setLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);
            }
            updateSelectionTexts();
            alertDialog.dismiss();
        });
        // Cancel repeats the OK logic, because the box listeners have already changed the lists.
        cancelButton.setOnClickListener(view -> {
            hideKeyboard();
            if (selectedOperations.size() > 0) {
                operationLayout.setVisibility(View.VISIBLE);
                if (mixedSelected && !integerSelected && !decimalSelected) {
                    selectedCategories.clear();
                    selectedLabels.clear();
                    selectedQuestionTypes.clear();
                    setLayout.setVisibility(View.GONE);
                    typeLayout.setVisibility(View.GONE);
                }
            } else {
                selectedCategories.clear();
                selectedLabels.clear();
                selectedQuestionTypes.clear();
                selectedTypes.clear();
                operationLayout.setVisibility(View.GONE);
                setLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);
            }
            updateSelectionTexts();
            alertDialog.dismiss();
        });
    }

    @Override
    public void onCategoryToggled(int position, int setId, String tableName) {
        // A title already in selectedCategories is unticked: the title is removed, along with
        // labels whose table name matches ignoring case and whose set id matches. Any other title
        // is added together with a new Label. Checking size first only skips contains on an empty
        // list.
        if (selectedCategories.size() > 0) {
            // position indexes categoryItems, which must be the same list the adapter shows;
            // LoadOperationTypesTask rebuilds it before the dialog opens.
            if (selectedCategories.contains(categoryItems.get(position).title)) {
                selectedCategories.remove(categoryItems.get(position).title);
                for (int i = 0; i < selectedLabels.size(); i++) {
                    if (selectedLabels.get(i).tableName.equalsIgnoreCase(tableName) && selectedLabels.get(i).setId == setId) {
                        selectedLabels.remove(i);
                    }
                }
            } else {
                selectedLabels.add(new Label(setId, categoryItems.get(position).title, tableName));
                selectedCategories.add(categoryItems.get(position).title);
            }
        } else {
            selectedLabels.add(new Label(setId, categoryItems.get(position).title, tableName));
            selectedCategories.add(categoryItems.get(position).title);
        }
        updateSelectionTexts();
        // The adapter is redrawn so each row's tick can follow the updated selection.
        typeAdapter.notifyDataSetChanged();
    }

    public void hideKeyboard() {
        try {
            // Any view attached to the window supplies a usable token; schoolEdit is used for
            // that, and any exception is swallowed so a failed hide never stops the caller.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(schoolEdit.getWindowToken(), 0);
        } catch (Exception ignored) {

        }
    }

    public boolean hasMultiplication() {
        for (int i = 0; i < selectedTypes.size(); i++) {
            // The test is whether the multiplication string contains the selected type, the
            // opposite direction from showQuestionTypeDialog; a type exactly equal to the string
            // matches.
            if (getString(R.string.multiplication).contains(selectedTypes.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAddSubOrDiv() {
        for (int i = 0; i < selectedTypes.size(); i++) {
            // Matches when any of the addition, subtraction or division strings contains a
            // selected type, in the same direction as hasMultiplication.
            if (getString(R.string.addition).contains(selectedTypes.get(i)) || getString(R.string.subtraction).contains(selectedTypes.get(i)) || getString(R.string.division).contains(selectedTypes.get(i))) {
                return true;
            }
        }
        return false;
    }

    // Copies the PDF with a diagonal watermark on every page, then finishes the stamped document
    public void fillPdfFields(String inputFilePath, String outputFilePath) throws IOException, c.e.b.j {
        try {
            // reader is opened on the file generatePdf wrote, and n bounds the loop over p = 1 to
            // n. The output goes to a separate file, because the input is still being read while
            // the copy is written.
            o2 reader = new o2(inputFilePath);
            int n = reader.c();
            FileOutputStream outputStream = new FileOutputStream(outputFilePath);
            w2 stamp = new w2(reader, outputStream, '\0', false);
            stamp.r0 = true;
            // One font and one phrase built from the watermark field serve every page, as does one
            // gstate object.
            c.e.b.m FONT = new c.e.b.m(c.e.b.m.a_2.HELVETICA, 30.0F, -1, null);
            f0 phrase = new f0(Float.NaN, watermarkEdit.getText().toString(), FONT);
            y0 gstate = new j1();
            gstate.a(u1.O, new w1(0.2F)); // Semi-transparent watermark
            for (int p = 1; p <= n; p++) {
                o2.b_2 pageRefs = reader.j_2;
                y0 pageDict = (y0) o2.b(pageRefs.b(p));
                pageRefs.d(p);
                g0 pageSize = reader.b(pageDict);
                Log.e("n======", "" + pageSize);
                // mx and my are the midpoints of the page size bounds; with b = 0 and d = 595, mx
                // is 297.5. The phrase is placed there at 45.0F.
                float mx = (pageSize.b + pageSize.d) / 2.0F;
                float my = (pageSize.e_3 + pageSize.c_4) / 2.0F;
                t0 over = stamp.b(p);
                over.o();
                e3 writer = over.b;
                // writer.J is keyed by gstate, and gstate is the same object on every page, so the
                // entry is made on the first page and reused after. Its name is "GS" plus the map
                // size plus one, "GS1" for an empty map.
                if (!writer.J.containsKey(gstate)) {
                    c.e.b.q0.x3.d.a(writer, 6, gstate);
                    writer.J.put(gstate, new z1[] {
                            new u1("GS" + (writer.J.size() + 1), true),
                            writer.j()
                    });
                }
                z1[] objs = writer.J.get(gstate);
                // Merge our GState resource in.
                i0 res = over.g();
                u1 gstate_name = (u1)objs[0];
                o1 gstate_ref = (o1)objs[1];
                // The name returned by res.a is the one written into the content, because it may
                // differ from gstate_name.
                u1 complete_name = res.a(gstate_name);
                res.f.a(complete_name, gstate_ref);

                // add watermark with specified gstate
                c.e.b.q0.g cb = over.a;
                // " gs" is the PDF operator that applies an extended graphics state by its
                // resource name, so it must follow the name just written and come before the text.
                cb.a(complete_name.b);
                cb.a(" gs");
                cb.a(over.g);
                c.e.b.q0.m.a(over, 1, phrase, mx, my, 45.0F);

                over.m();
            }
            // The finishing steps run only while q0 is false, and q0 is set to true before the
            // document is finished, so these steps cannot run twice on one stamp object.
            if (!stamp.q0) {
                // When x0 is set, the reader's i is passed to y0.a and the h_3 entry under d4 is
                // passed to stamp.b.
                if (stamp.x0) {
                    o2 stampReader = stamp.n0;
                    stamp.y0.a(stampReader.i);
                    stamp.b(stamp.n0.h_3.b(u1.d4));
                }
                // Flatten form fields
                if (stamp.t0) {
                    // C0 stops field flattening with an exception before anything has been
                    // changed.
                    if(stamp.C0)
                        throw new IllegalArgumentException(c.e.b.n0.a_2.a("field.flattening.is.not.supported.in.append.mode"));
                    // s0 is created on first use and kept on the stamp, so the later steps that
                    // read s0 see the same object.
                    if (stamp.s0 == null) {
                        stamp.s0 = new c.e.b.q0.a_2(stamp.n0, stamp);
                    }
                    Map<String, c.e.b.q0.a_2.a_3> getfields = stamp.s0.b;
                    // When A0 is set and w0 is empty, every field name is copied into w0, which
                    // turns on the name filter below and the per-page widget removal.
                    if (stamp.A0 && stamp.w0.isEmpty()) {
                        for(String key : getfields.keySet()) {
                            stamp.w0.add(key);
                        }
                    }
                    o0 annots = null;
                    y0 acroform = stamp.n0.i.e(u1.j);
                    if (acroform != null )
                        annots = (o0)o2.a(acroform.b(u1.k1), acroform);
                    // With w0 non-empty, fields whose names are not in it are skipped.
                    for (Map.Entry<String, c.e.b.q0.a_2.a_3> entry : getfields.entrySet()) {
                        String name = entry.getKey();
                        if (!stamp.w0.isEmpty() && !stamp.w0.contains(name)) {
                            continue;
                        }
                        c.e.b.q0.a_2.a_3 item = entry.getValue();
                        for (int idx = 0; idx < item.a.size(); ++idx) {
                            y0 merged = item.d.get(idx);
                            w1 ff = merged.g(u1.i1);
                            // A missing flags entry counts as 0, which fails the test below, so
                            // such a widget is not drawn.
                            int flags = 0;
                            if (ff != null) flags = (int) ff.e;
                            int page = item.e.get(idx);
                            y0 appearanceDic = merged.e(u1.t);

                            // The appearance is drawn only when the flags have the 4 bit set and
                            // the 2 bit clear.
                            if (appearanceDic != null && (flags & 4) != 0 && (flags & 2) == 0) {
                                z1 iobj = appearanceDic.b(u1.O2);
                                n0 ap = null;
                                // ap comes from one of three sources: a reference that fails h(),
                                // an x2 stream whose A4 is set to G1, or a dictionary entry chosen
                                // by merged's state name under u1.x. Otherwise it stays null and
                                // nothing is drawn.
                                if (iobj != null) {
                                    z1 ioboj = o2.b(iobj);
                                    if (iobj instanceof o1 && !iobj.h()) {
                                        ap = new n0((o1)iobj);
                                    } else if (ioboj instanceof x2) {
                                        ((y0)ioboj).a(u1.A4, u1.G1);
                                        ap = new n0((o1) iobj);
                                    } else if (ioboj != null && ioboj.g()) {
                                        u1 as = merged.f(u1.x);
                                        if (as != null) {
                                            o1 ref = (o1) ((y0) ioboj).f.get(as);
                                            if (ref != null) {
                                                ap = new n0(ref);
                                                if (ref.h()) {
                                                    ((y0) o2.b(ref)).a(u1.A4, u1.G1);
                                                }
                                            }
                                        }
                                    }
                                }
                                if (ap != null) {
                                    g0 rect = o2.a(merged.c(u1.X3));
                                    float dx = rect.b;
                                    float dy = rect.c_4;
                                    t0 cb = stamp.b(page);
                                    // "Q" and "q" are the PDF restore and save operators, so the
                                    // appearance is drawn between them. It is passed 1, 0, 0, 1
                                    // and the offset dx, dy taken from the rectangle.
                                    cb.a.a("Q ");
                                    cb.a(ap, 1.0F, 0.0F, 0.0F, 1.0F, dx, dy);
                                    cb.a.a("q ");
                                }
                            }
                            // Only with a name filter active are the drawn widgets also taken out
                            // of each page's array.
                            if (!stamp.w0.isEmpty()) {
                                y0 pageDicf = stamp.n0.b(page);
                                o0 annotArray = pageDicf.c(u1.r);
                                if (annotArray != null) {
                                    for (int i = 0; i < annotArray.size(); i++) {
                                        z1 objj = annotArray.g(i);
                                        // Entries are matched by object number against the item's
                                        // widget, and both must pass h().
                                        if (objj.h()) {
                                            z1 widget = (o1) item.c.get(idx);
                                            if (widget.h()) {
                                                int refNumber = ((c.e.b.q0.f0) objj).e;
                                                o1 ref = (c.e.b.q0.f0) widget;
                                                if (refNumber == ref.e) {
                                                    // previous = i - 1 makes the loop's i++ come back to
                                                    // the same index after the removal; a match at i = 3
                                                    // sets i to 2, and the next pass reads index 3
                                                    // again, now the shifted element.
                                                    int previous = i - 1;
                                                    annotArray.remove(i);
                                                    // The loop climbs through u1.z3 from the widget,
                                                    // releasing each reference and removing it from its
                                                    // parent's t2 array. It stops at the top, after
                                                    // clearing matching entries from annots, or at a
                                                    // parent that still has other entries.
                                                    while (true) {
                                                        o1 wref = (c.e.b.q0.f0) ((y0) o2.b(ref)).b(u1.z3);
                                                        o2.d(ref);
                                                        if (wref == null) {
                                                            // k-- after each removal keeps the shifted next
                                                            // element from being skipped. The other loops that
                                                            // remove annotations follow the same rule.
                                                            for (int k = 0; k < annots.size(); k++) {
                                                                z1 zi = annots.g(k);
                                                                if (zi.h() && ((c.e.b.q0.f0) zi).e == ref.e) {
                                                                    annots.remove(k);
                                                                    k--;
                                                                }
                                                            }
                                                            i = previous;
                                                            break;
                                                        }
                                                        i = previous;
                                                        o0 lastWidgetKids = ((y0) o2.b(wref)).c(u1.t2);
                                                        for (int k = 0; k < lastWidgetKids.size(); k++) {
                                                            z1 ro = lastWidgetKids.g(k);
                                                            if (ro.h() && ((c.e.b.q0.f0) ro).e == ref.e) {
                                                                lastWidgetKids.remove(k);
                                                                k--;
                                                            }
                                                        }
                                                        if (!lastWidgetKids.isEmpty()) {
                                                            break;
                                                        }
                                                        previous = i;
                                                        ref = wref;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // An array emptied by the removals is released and its key
                                    // removed from the page.
                                    if (annotArray.isEmpty()) {
                                        o2.d(pageDicf.b(u1.r));
                                        pageDicf.f.remove(u1.r);
                                    }
                                }
                            }
                        }
                    }
                    // Without A0 and with no name filter, every page loses the annotation entries
                    // that are direct objects or dictionaries whose A4 equals u5. The form entries
                    // D5, k1, l4, S2 and M0 are then removed or replaced.
                    if (!stamp.A0 && stamp.w0.isEmpty()) {
                        for (int i = 1; i <= stamp.n0.c(); i++) {
                            y0 pageDictionary = stamp.n0.b(i);
                            o0 annotsArray = pageDictionary.c(u1.r);
                            if (annotsArray != null) {
                                for (int k = 0; k < annotsArray.size(); k++) {
                                    z1 z = annotsArray.f(k);
                                    // An entry is removed when it is not an o1 or passes h(), and
                                    // also either is not a dictionary or has A4 equal to u5.
                                    if ((!(z instanceof o1) || z.h()) && (!z.g() || u1.u5.equals(((y0) z).b(u1.A4)))) {
                                        annotsArray.remove(k);
                                        k--;
                                    }
                                }
                                if (annotsArray.isEmpty()) {
                                    o2.d(pageDictionary.b(u1.r));
                                    pageDictionary.f.remove(u1.r);
                                }
                            }
                        }
                        z1 fields = stamp.n0.i.b(u1.j);
                        if (fields != null) {
                            y0 fieldsDic = (y0) o2.b(fields);
                            stamp.n0.a(fieldsDic.b(u1.D5));
                            fieldsDic.f.remove(u1.D5);
                            z1 dr = fieldsDic.b(u1.k1);
                            if (dr != null) {
                                // The k1 value moves into a new dictionary under t2 that goes to
                                // stamp.c, and the form's k1 is replaced with an empty array.
                                y0 dr1 = new y0();
                                dr1.a(u1.t2, dr);
                                stamp.c(dr1);
                                o2.d(dr);
                                fieldsDic.a(u1.k1, new o0());
                            }
                            fieldsDic.f.remove(u1.l4);
                            fieldsDic.f.remove(u1.S2);
                            fieldsDic.f.remove(u1.M0);
                        }
                    }
                }
                // Flatten free text annotations
                if (stamp.u0) {
                    // C0 stops this step as well before any page changes.
                    if(stamp.C0)
                        throw new IllegalArgumentException(c.e.b.n0.a_2.a("freetext.flattening.is.not.supported.in.append.mode"));
                    // Each page is walked twice: the first loop draws the I1 entries and the
                    // second removes them. Keeping the two apart lets the drawing loop move
                    // through unchanged indexes.
                    for (int i = 1; i <= stamp.n0.c(); i++) {
                        y0 pageDic = stamp.n0.b(i);
                        o0 annotsw = pageDic.c(u1.r);
                        if (annotsw == null)
                            continue;

                        for (int j = 0; j < annotsw.size(); ++j) {
                            z1 annoto = annotsw.f(j);
                            if (!(annoto instanceof o1) || annoto.h()) {
                                y0 annDic = (y0)annoto;
                                if (((u1) annDic.b(u1.A4)).equals(u1.I1)) {
                                    w1 ff = annDic.g(u1.i1);
                                    int flags = 0;
                                    if (ff != null)
                                        flags = (int) ff.e;
                                    // The same flag test is used as for fields: 4 set and 2 clear.
                                    if ((flags & 4) != 0 && (flags & 2) == 0) {
                                        z1 obj = annDic.b(u1.t);
                                        if (obj != null) {
                                            if (obj instanceof o1) {
                                                obj = o2.b(obj);
                                            }
                                            y0 as = (y0)obj;
                                            z1 normal = as.b(u1.O2);
                                            z1 objReal = o2.b(normal);
                                            n0 ap;
                                            // ap is chosen the same three ways as in field
                                            // flattening and stays null when none applies.
                                            if (normal instanceof o1 && !normal.h()) {
                                                ap = new n0((o1)normal);
                                            } else if (objReal instanceof x2) {
                                                ((y0)objReal).a(u1.A4, u1.G1);
                                                ap = new n0((o1)normal);
                                            } else if (objReal.g()) {
                                                u1 state = as.f(u1.x);
                                                if (state != null) {
                                                    o1 ref = (o1)((y0)objReal).f.get(state);
                                                    if (ref != null) {
                                                        ap = new n0(ref);
                                                        if (ref.h()) {
                                                            ((y0) o2.b(ref)).a(u1.A4, u1.G1);
                                                        }
                                                    } else {
                                                        ap = null;
                                                    }
                                                } else {
                                                    ap = null;
                                                }
                                            } else {
                                                ap = null;
                                            }

                                            if (ap != null) {
                                                g0 rect = o2.a(annDic.c(u1.X3));
                                                float dx = rect.b;
                                                float dy = rect.c_4;
                                                t0 cb = stamp.b(i);
                                                cb.a.a("Q ");
                                                cb.a(ap, 1.0F, 0.0F, 0.0F, 1.0F, dx, dy);
                                                cb.a.a("q ");
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // --j after each removal makes the next pass read the entry that shifted
                        // into slot j.
                        for (int j = 0; j < annotsw.size(); ++j) {
                            y0 annDic = annotsw.c(j);
                            if (annDic != null && u1.I1.equals(annDic.b(u1.A4))) {
                                annotsw.remove(j);
                                --j;
                            }
                        }
                        if (annotsw.isEmpty()) {
                            o2.d(pageDic.b(u1.r));
                            pageDic.f.remove(u1.r);
                        }
                    }
                }
                // When z0 has entries, the catalog's j dictionary and its M0 dictionary are made
                // if missing, each annotation's resources are merged in, and the R1 and L5 font
                // entries and a fixed u0 string are added only when absent.
                if (!stamp.z0.isEmpty()) {
                    y0 formCatalog = stamp.n0.i;
                    y0 acroForm = (y0)o2.a(formCatalog.b(u1.j), formCatalog);
                    if (acroForm == null) {
                        acroForm = new y0();
                        formCatalog.a(u1.j, acroForm);
                        // Each dictionary made or changed here is also passed to stamp.b, as in
                        // the steps around it.
                        stamp.b(formCatalog);
                    }
                    y0 dr = (y0)o2.a(acroForm.b(u1.M0), acroForm);
                    if (dr == null) {
                        dr = new y0();
                        acroForm.a(u1.M0, dr);
                        stamp.b(acroForm);
                    }
                    stamp.b(dr);
                    for (b3 annot : stamp.z0) {
                        h1.a(dr, (y0)annot.r(), stamp);
                    }
                    y0 fontDic = dr.e(u1.z1);
                    if (fontDic == null) {
                        fontDic = new y0();
                        dr.a(u1.z1, fontDic);
                    }
                    if (!fontDic.a(u1.R1)) {
                        y0 dic = new y0(u1.z1);
                        dic.a(u1.D, u1.S1);
                        dic.a(u1.Z0, u1.y5);
                        dic.a(u1.P2, u1.R1);
                        dic.a(u1.A4, u1.X4);
                        fontDic.a(u1.R1, stamp.h_3.a(dic, stamp.h_3.b(), true).a());
                    }
                    if (!fontDic.a(u1.L5)) {
                        y0 dic = new y0(u1.z1);
                        dic.a(u1.D, u1.M5);
                        dic.a(u1.P2, u1.L5);
                        dic.a(u1.A4, u1.X4);
                        fontDic.a(u1.L5, stamp.h_3.a(dic, stamp.h_3.b(), true).a());
                    }
                    if (acroForm.b(u1.u0) == null) {
                        acroForm.a(u1.u0, new y2("/Helv 0 Tf 0 g "));
                        stamp.b(acroForm);
                    }
                }
                y0 catalog = stamp.n0.i;
                y0 acroForm = (y0)o2.a(catalog.b(u1.j), stamp.n0.i);
                c.e.b.q0.a_2 formFields = stamp.s0;
                // XFA data is rewritten only when s0 exists, its c_4.e is set and fields were not
                // flattened.
                if (formFields != null && formFields.c_4.e) {
                    stamp.b(acroForm);
                    if (!stamp.t0) {
                        q3 xmp = stamp.s0.c_4;
                        o2 readerx = xmp.c_4;
                        y0 af = (y0)o2.c(readerx.i.b(u1.j));
                        if (af != null) {
                            z1 xfa = q3.a(readerx);
                            boolean xfaIsXml = true;
                            if (xfa.f()) {
                                o0 ar = (o0)xfa;
                                int t = -1;
                                int k = -1;
                                // Entries are read in name and value pairs, so t and k point at
                                // the value after "template" and "datasets"; for [p, s0,
                                // "template", s1, "datasets", s2], t = 3 and k = 5.
                                for (int i = 0; i < ar.size(); i += 2) {
                                    z1 o = o2.b(ar.e.get(i));
                                    y2 name = null;
                                    if (o != null && o.m())
                                        name = (y2)o;
                                    if ("template".equals(name.e))
                                        t = i + 1;
                                    if ("datasets".equals(name.e))
                                        k = i + 1;
                                }
                                // With both parts found, the two old streams are released and
                                // replaced by new ones; otherwise xfaIsXml stays true and the
                                // whole D5 entry is replaced by one stream.
                                if (t > -1 && k > -1) {
                                    readerx.a(ar.d(t));
                                    readerx.a(ar.d(k));
                                    xfaIsXml = false;

                                    x2 tStream = new x2(q3.a(xmp.a));
                                    tStream.c(stamp.w);
                                    ar.a(t, stamp.h_3.a(tStream, stamp.h_3.b(), true).a());
                                    x2 dStream = new x2(q3.a(xmp.b));
                                    dStream.c(stamp.w);
                                    ar.a(k, stamp.h_3.a(dStream, stamp.h_3.b(), true).a());
                                    af.a(u1.D5, new o0(ar));
                                }
                            }
                            if (xfaIsXml) {
                                readerx.a(af.b(u1.D5));
                                x2 xmpFile = new x2(q3.a(xmp.d));
                                xmpFile.c(stamp.w);
                                o1 ref = stamp.h_3.a(xmpFile, stamp.h_3.b(), true).a();
                                af.a(u1.D5, ref);
                            }
                        }
                    }
                }
                // A non-zero B0 is written into the form dictionary under l4, and the form and
                // catalog are passed to stamp.b.
                int aornax = stamp.B0;
                if (aornax != 0 && acroForm != null) {
                    acroForm.a(u1.l4, new w1(aornax));
                    stamp.b(acroForm);
                    stamp.b(catalog);
                }
                stamp.q0 = true;
                stamp.d();

                // When q is set, the catalog's l3 entry is removed and its reference released;
                // stamp.a then gets the catalog only when q has entries.
                if (stamp.q != null) {
                    y0 cat = stamp.n0.i;
                    z1 obj = cat.b(u1.l3);
                    if (obj != null) {
                        if (obj instanceof c.e.b.q0.f0) {
                            c.e.b.q0.f0 ref = (c.e.b.q0.f0) obj;
                            stamp.a(ref);
                            o2.d(ref);
                        }
                        cat.f.remove(u1.l3);
                        stamp.b(cat);
                    }
                    if (!stamp.q.isEmpty()) {
                        cat = stamp.n0.i;
                        stamp.a(cat, cat.b(u1.D0) != null);
                        stamp.b(cat);
                    }
                }

                // Names in M are built into a new tree stored under m2 in the catalog's R2
                // dictionary, which is made if missing.
                HashMap<String, z1> namedObjects = stamp.e.M;
                if (!namedObjects.isEmpty()) {
                    y0 cat = stamp.n0.i;
                    y0 nd = (y0)o2.a(cat.b(u1.R2), cat);
                    if (nd == null) {
                        nd = new y0();
                        cat.a(u1.R2, nd);
                        stamp.b(cat);
                    }
                    stamp.b(nd);
                    y0 fieldTree = c.c.b.a.b.j.j.a(namedObjects, stamp);
                    nd.a(u1.m2, stamp.a((z1) fieldTree).a());
                }
                // Names in N are merged with those already under X0 before the old X0 is released.
                namedObjects = stamp.e.N;
                if (!namedObjects.isEmpty()) {
                    y0 cat = stamp.n0.i;
                    y0 nd = (y0)o2.a(cat.b(u1.R2), cat);
                    if (nd == null) {
                        nd = new y0();
                        cat.a(u1.R2, nd);
                        stamp.b(cat);
                    }
                    stamp.b(nd);
                    y0 names = (y0)o2.c(nd.b(u1.X0));
                    HashMap<String, z1> newnamedObjects = new HashMap<>();
                    if (names != null)
                        c.c.b.a.b.j.j.a(names, newnamedObjects, null);
                    // Existing names get a numeric suffix instead of being overwritten
                    for (Map.Entry<String, z1> entry : namedObjects.entrySet()) {
                        String key = entry.getKey();
                        StringBuilder sb = new StringBuilder(key);
                        int index = 0;
                        // The suffix grows on each pass instead of being replaced, so a key "a"
                        // clashing with "a" and "a 1" becomes "a 1 2".
                        while (newnamedObjects.containsKey(sb.toString())) {
                            ++index;
                            sb.append(' ').append(index);
                        }
                        newnamedObjects.put(sb.toString(), entry.getValue());
                    }
                    y0 fieldTree = c.c.b.a.b.j.j.a(newnamedObjects, stamp);
                    z1 oldAnnots = nd.b(u1.X0);
                    if (oldAnnots != null)
                        o2.d(oldAnnots);
                    nd.a(u1.X0, stamp.a((z1) fieldTree).a());
                }
                // A non-null F0 is stored in the catalog under i3.
                l0 language = stamp.F0;
                if (language != null)
                    catalog.a(u1.i3, language);

                if (stamp.e.K != null) {
                    u1 pageLabelsName = u1.s3;
                    throw null;
                }

                // Without an existing e3 dictionary, P is stored whole. With one, only d3 and four
                // t0 entries are copied over from P, and the rest of the existing dictionary is
                // kept.
                if (!stamp.N.isEmpty()) {
                    stamp.a(false);
                    y0 viewerPreferencess = catalog.e(u1.e3);
                    if (viewerPreferencess == null) {
                        stamp.n0.i.a(u1.e3, stamp.P);
                    } else {
                        u1 key = u1.d3;
                        viewerPreferencess.a(key, stamp.P.b(key));

                        y0 ps = viewerPreferencess.e(u1.t0);
                        if (ps == null) {
                            ps = new y0();
                            viewerPreferencess.a(u1.t0, ps);
                        }
                        ps.a(u1.j3, stamp.P.e(u1.t0).b(u1.j3));
                        ps.a(u1.V3, stamp.P.e(u1.t0).b(u1.V3));
                        ps.a(u1.g3, stamp.P.e(u1.t0).b(u1.g3));
                        ps.a(u1.x, stamp.P.e(u1.t0).b(u1.x));
                    }
                }
                // The h2 entry may be a reference or a direct dictionary. Its object number, or -1
                // when direct, is passed to stamp.a at the end.
                z1 open = stamp.n0.h_3.b(u1.h2);
                o1 iobj = null;
                if (open instanceof c.e.b.q0.f0) {
                    iobj = (c.e.b.q0.f0) open;
                }
                y0 openArray = null;
                if (iobj != null) {
                    open = o2.b(iobj);
                    openArray = (y0) open;
                } else if (open instanceof y0) {
                    openArray = (y0) open;
                }

                int initialXRefEntries = iobj == null ? -1 : iobj.e;
                String producer = null;
                if (openArray != null) {
                    if (openArray.b(u1.P3) != null) {
                        producer = openArray.h(u1.P3).n();
                    }
                }
                c.e.b.l0 version = c.e.b.l0.a();
                // Without a P3 entry the producer is version.d. One that lacks version.a gets ";
                // modified using " and version.d appended; P becomes P plus that suffix. One that
                // already contains version.a is kept unchanged.
                if (producer == null) {
                    producer = version.d;
                }
                else if (producer.indexOf(version.a) == -1) {
                    StringBuffer sb = new StringBuffer(producer);
                    sb.append("; modified using ");
                    sb.append(version.d);
                    producer = sb.toString();
                }
                // Every key of the existing dictionary is copied with its value resolved, then N2
                // and P3 are overwritten with the new date and producer.
                y0 desc = new y0();
                if (openArray != null) {
                    for (u1 key : openArray.n()) {
                        desc.a(key, o2.b((openArray.b(key))));
                    }
                }
                w0 date = new w0();
                desc.a(u1.N2, date);
                desc.a(u1.P3, new y2(producer, "UnicodeBig"));
                n1 info = null;
                // In C0 mode an existing reference keeps its object number; otherwise a new number
                // comes from h_3.b().
                if (stamp.C0) {
                    if (iobj != null) {
                        info = stamp.h_3.a(desc, iobj.e, false);
                    }
                    else {
                        info = stamp.h_3.a(desc, stamp.h_3.b(), false);
                    }
                } else {
                    info = stamp.h_3.a(desc, stamp.h_3.b(), false);
                }
                iobj = info.a();
                open = o2.b(catalog.b(u1.L2));
                // Metadata bytes come from the catalog's existing L2 stream, whose entry is then
                // released; a non-null s on the stamp takes their place.
                byte[] altmetadata = null;
                if (open != null && open.l()) {
                    altmetadata = o2.c((c.e.b.q0.g0) open);
                    o2.d(catalog.b(u1.L2));
                }
                byte[] altMetadata = stamp.s;
                if (altMetadata != null) {
                    altmetadata = altMetadata;
                }
                if (altmetadata != null) {
                    y0 metadata;
                    try {
                        c.e.b.r0.b.a_2 xmp1;
                        xmp1 = new c.e.b.r0.b.a_2(altmetadata);
                        // Each property is tried through up to three calls, each later one made
                        // only when the one before returned false; MetadataDate stops after two.
                        // If parsing or writing fails, the original bytes are used unchanged.
                        if (!xmp1.b("http://ns.adobe.com/pdf/1.3/", "Producer", producer))
                            if (!xmp1.a("http://ns.adobe.com/pdf/1.3/", "Producer", producer))
                                xmp1.a("rdf:Description", "http://ns.adobe.com/pdf/1.3/", "Producer", producer);
                        if (!xmp1.b("http://ns.adobe.com/xap/1.0/", "ModifyDate", date.o()))
                            if (!xmp1.a("http://ns.adobe.com/xap/1.0/", "ModifyDate", date.o()))
                                xmp1.a("rdf:Description", "http://ns.adobe.com/xap/1.0/", "ModifyDate", date.o());
                        if (!xmp1.b("http://ns.adobe.com/xap/1.0/", "MetadataDate", date.o()))
                            xmp1.a("http://ns.adobe.com/xap/1.0/", "MetadataDate", date.o());
                        metadata = new x2(xmp1.a());
                    } catch (SAXException ioe) {
                        metadata = new x2(altmetadata);
                    } catch (IOException ioe) {
                        metadata = new x2(altmetadata);
                    }
                    metadata.a(u1.V4, u1.L2);
                    metadata.a(u1.A4, u1.E5);
                    d1 crypto = stamp.u;
                    // With u set and its q false, the stream gets an m1 array holding r0.
                    if (crypto != null && !crypto.q) {
                        o0 filter = new o0();
                        filter.a(u1.r0);
                        metadata.a(u1.m1, filter);
                    }
                    // In C0 mode with an existing stream the new one is written under that
                    // stream's number; otherwise it gets a new number and the catalog's L2 points
                    // to it.
                    if(stamp.C0 && open != null) {
                        stamp.h_3.a(metadata, open.d_3);
                    }
                    else {
                        catalog.a(u1.L2, stamp.h_3.a(metadata, stamp.h_3.b(), true).a());
                        stamp.b(catalog);
                    }
                }
                // This last call gets the info reference just made and the initial number found
                // above.
                stamp.a(iobj, initialXRefEntries);
            }
            // reader.a() runs only when no exception was thrown; any Throwable goes to rethrow.
            reader.a();
        } catch (Throwable ble) {
            // Rethrowing unwraps nothing: the same throwable reaches the caller, checked or not.
            throw rethrow(ble);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so it cannot fail and the original throwable is thrown as is.
        // The method never returns, and its RuntimeException return type only lets callers write
        // "throw rethrow(...)".
        throw (T) thrown;
    }

    // Keeps only the selected types and counts that are still in the operation list
    public void refreshSelections(){
        // The names and counts of the current operation items serve as lookup sets for the
        // filtering below.
        operationNames.clear();
        operationCodes.clear();
        for (int i = 0; i < operationItems.size(); i++) {
            operationNames.add(operationItems.get(i).name);
            operationCodes.add(operationItems.get(i).count);
        }

        // Each list is copied and cleared, then only entries still present are added back, in
        // their old order. For example, types [A, B] with only A left in operationItems become
        // [A].
        List<Integer> counts=new ArrayList<>(selectedCounts);
        selectedCounts.clear();

        List<String> types=new ArrayList<>(selectedTypes);
        selectedTypes.clear();

        // largeSelectedCounts is rebuilt from the kept counts of 5 or more, so it always matches
        // selectedCounts.
        largeSelectedCounts.clear();

        for (int i = 0; i < types.size(); i++) {
            if(operationNames.contains(types.get(i))){
                selectedTypes.add(types.get(i));
            }
        }
        for (int i = 0; i < counts.size(); i++) {
            if(operationCodes.contains(counts.get(i))){
                selectedCounts.add(counts.get(i));
                if(counts.get(i)>=5){
                    largeSelectedCounts.add(counts.get(i));
                }
            }
        }
        updateSelectionTexts();
    }

    public void loadCategoryItems(String questionType, int operationType,boolean isChecked, String hasCarry, int index) {
        List<Session> sessions;
        // With isChecked true, the table is queried only if questionType is one of the ticked
        // question types; with false it is queried every time.
        if (isChecked) {
            if (selectedQuestionTypes.contains(questionType)) {
                dbHelper = DatabaseHelper.getInstance(WorkSheetActivity.this);
                dbHelper.open();
                sessions = dbHelper.queryItems(AppUtils.getTableName(getApplicationContext(),operationType),isChecked,hasCarry,index );
                dbHelper.close();
                for (Session s : sessions) {
                    // Each session becomes a Tip carrying the table name from
                    // AppUtils.getTableName, which GenerateQuestionsTask later compares with the
                    // operation names to choose a data table.
                    categoryItems.add(new Tip(s.id, s.title, AppUtils.getTableName(getApplicationContext(),operationType), s.description, s.level, s.status));
                }
            }
        }else{
            dbHelper = DatabaseHelper.getInstance(WorkSheetActivity.this);
            dbHelper.open();
            sessions = dbHelper.queryItems(AppUtils.getTableName(getApplicationContext(),operationType), isChecked, hasCarry, index);
            dbHelper.close();
            for (Session s : sessions) {
                categoryItems.add(new Tip(s.id, s.title, AppUtils.getTableName(getApplicationContext(),operationType), s.description, s.level, s.status));
            }
        }
    }

    public void updateSelectionTexts() {
        // Each summary is a count followed by space and a label; two chosen codes give "2", space,
        // then operation_selected. The operation label is also passed to
        // AppUtils.saveOperationLabel.
        String operationLabel = selectedOperations.size() + space + getString(R.string.operation_selected);
        AppUtils.saveOperationLabel(operationLabel);
        operationText.setText(operationLabel);
        numberTypeText.setText(selectedTypes.size() + space + getString(R.string.number_type_selected));
        questionTypeText.setText(selectedQuestionTypes.size() + space + getString(R.string.question_type_selected));
        categoryText.setText(selectedLabels.size() + space + getString(R.string.question_category_selected));
    }

    public final boolean isFilled(EditText editText) {
        // Only length is checked, so text made only of spaces counts as filled.
        return !TextUtils.isEmpty(editText.getText().toString());
    }

    public void showEmptyError(EditText editText) {
        // Sets the shared empty_error text on the given field.
        editText.setError(getString(R.string.empty_error));
    }

    public Card getQuestionSet(int operation_type) {
        // Kinds 5 to 10 map to expression, percentage, square, square root, cube and cube root
        // questions; any other kind returns null and addRandomQuestion adds nothing.
        if (operation_type == 5) {
            return questionBank.generateExpression();
        } else if (operation_type == 6) {
            return questionBank.generatePercentageQuestion();
        } else if (operation_type == 7) {
            return questionBank.generateSquareQuestion();
        } else if (operation_type == 8) {
            return questionBank.generateSquareRootQuestion();
        } else if (operation_type == 9) {
            return questionBank.generateCubeQuestion();
        } else if (operation_type == 10) {
            return questionBank.generateCubeRootQuestion();
        } else {
            return null;
        }
    }

    public void addRandomQuestion(int index){
        // With no count of 5 or more chosen, nothing is added and the question list ends up short.
        if (largeSelectedCounts.isEmpty()) {
            return;
        }
        // The kind is drawn uniformly from largeSelectedCounts; 8 gives a square root question.
        int kind = largeSelectedCounts.get(new Random().nextInt(largeSelectedCounts.size()));
        Card card = getQuestionSet(kind);
        if (card != null) {
            // The card's front and back become the question and answer. Operation 3 and the kind
            // decide the layout, so kind 8 or 10 here uses the root layout in both PDF sections.
            questions.add(new Banner(index, card.front, card.back, 3, kind));
        }
    }
}
