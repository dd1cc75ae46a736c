/*
 * Fills in the worksheet form reached from the launcher, submits it and inspects the PDF it writes
 * to AppUtils.pdfDirectory. The checks use the external qpdf and pdftotext tools, which must be on
 * the path. filledSheet sets every field and returns a logo through the picker's result, choose
 * makes selections in the form's dialogs, and submit presses the button and returns the single
 * saved file. One test reads the PDF's text and raw bytes and then selects and deletes the file
 * from the saved-PDF list. Another counts the images that root questions bring. The last checks
 * that invalid input writes nothing.
 */
package com.evtara.mathsdoodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppUtils;

import com.evtara.mathsdoodle.ui.AllPdfActivity;
import com.evtara.mathsdoodle.ui.WorkSheetActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WorksheetTest extends AppTest {

    @Before
    public void allowStorage() {
        // Granted before each test so both storage permissions are already held when the sheet
        // reads the logo and saves the PDF.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Opens a choice dialog, taps the check icons of the given rows (or ticks the given boxes),
     * and presses OK.
     */
    static void choose(WorkSheetActivity sheet, int opener, int... rows) {
        sheet.findViewById(opener).performClick();
        idle(0);
        // The dialog is whichever one was shown last; the idle above lets the one opened by the
        // click appear first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        for (int row : rows) {
            // A dialog without a list holds check boxes, so rows are then view ids to tick; with a
            // list, rows are positions in it.
            if (list == null) {
                ((CheckBox) dialog.findViewById(row)).setChecked(true);
            } else {
                android.view.View item = item(list, row);
                // For each chosen position both the row's check icon and the row itself are
                // tapped.
                item.findViewById(R.id.imageView).performClick();
                item.performClick();
            }
        }
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Opens the worksheet from the launcher, fills every field and picks a logo.
     */
    static WorkSheetActivity filledSheet(String count) throws IOException {
        WorkSheetActivity sheet = openCell(launch(), 4, 1);
        type(sheet, R.id.edt_school_name, "Hill School");
        type(sheet, R.id.edt_teacher_name, "Ann Lee");
        type(sheet, R.id.edt_link, "maths.example.org");
        type(sheet, R.id.edt_number_question, count);
        type(sheet, R.id.edt_watermark, "SAMPLE");
        // The logo is copied from the app's assets into the cache so that a file Uri can be handed
        // back as the picker's result.
        File logo = new File(sheet.getCacheDir(), "logo.png");
        try (InputStream flag = sheet.getAssets().open("flag/flag_en.png")) {
            Files.copy(flag, logo.toPath());
        }
        sheet.findViewById(R.id.btn_logo).performClick();
        // The logo button starts an activity for a result. The test answers it with RESULT_OK and
        // the file's Uri, and the sheet must then have built logoBitmap from it.
        shadowOf(sheet).receiveResult(shadowOf(sheet).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(logo)));
        assertNotNull(sheet.logoBitmap);
        ((CheckBox) sheet.findViewById(R.id.check_with_answer)).setChecked(true);
        ((CheckBox) sheet.findViewById(R.id.check_without_answer)).setChecked(true);
        return sheet;
    }

    static String run(String... command) throws Exception {
        // stderr is merged into stdout, so a failing tool's message becomes the assertion text
        // when the exit code is not 0. All output is read before waitFor, so a full pipe cannot
        // stall the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /**
     * Submits the sheet and returns the one saved PDF, after checking it with qpdf.
     */
    static File submit(WorkSheetActivity sheet) throws Exception {
        sheet.findViewById(R.id.btn_submit).performClick();
        idle(0);
        // listFiles returns null when the folder is missing, which makes the length check throw;
        // exactly one file is expected.
        File[] saved = new File(AppUtils.pdfDirectory).listFiles();
        assertEquals(1, saved.length);
        // qpdf --check exits with a non-zero code for a damaged file, and run turns that into a
        // failed assertion.
        run("qpdf", "--check", saved[0].getPath());
        return saved[0];
    }

    static int count(String text, String part) {
        // The -1 limit keeps trailing empty pieces, so a match at the very end still counts:
        // "a\fb\f" splits into 3 pieces, giving 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void aWorksheetOfChosenSetsIsSavedStampedListedAndDeleted() throws Exception {
        WorkSheetActivity sheet = filledSheet("10");
        // Integer operation with the first entry of each list, chosen so that the text checks
        // below find addition questions.
        choose(sheet, R.id.text_operation, R.id.btn_integer);
        choose(sheet, R.id.edt_number_type, 0);
        choose(sheet, R.id.edt_question_type, 0);
        choose(sheet, R.id.btn_question_category, 0);
        assertEquals("1 " + sheet.getString(R.string.question_category_selected),
                ((android.widget.TextView) sheet.findViewById(R.id.btn_question_category)).getText().toString());
        File pdf = submit(sheet);
        String text = run("pdftotext", "-layout", pdf.getPath(), "-");
        String bytes = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        // pdftotext ends each page with a form feed, so counting \f gives the page count.
        int pages = count(text, "\f");
        assertTrue(pages >= 2);
        // The school name and the link must each appear exactly once per page.
        assertEquals(pages, count(text, "Hill School"));
        assertEquals(pages, count(text, "maths.example.org"));
        for (int page = 1; page <= pages; page++) {
            assertTrue(text.contains("Page " + page + "\n"));
        }
        assertTrue(text.contains("Teacher Name: Ann Lee"));
        assertTrue(text.matches("(?s).*Total Questions:\\s+10\\n.*"));
        // Ten question lines with "= ?" and ten Answer: labels must appear. Each line that shows a
        // result then has its sum recomputed.
        assertEquals(10, text.split("\\d+\\. \\d+ \\+ \\d+ = \\?", -1).length - 1);
        assertEquals(10, count(text, "Answer:"));
        Matcher answers = Pattern.compile("\\d+\\. (\\d+) \\+ (\\d+) = (\\d+)\\n").matcher(text);
        int answered = 0;
        while (answers.find()) {
            answered++;
            assertEquals(Integer.parseInt(answers.group(1)) + Integer.parseInt(answers.group(2)), Integer.parseInt(answers.group(3)));
        }
        assertEquals(10, answered);
        // the stamped watermark, see-through, on every page
        assertEquals(pages, count(bytes, "/GS1 gs"));
        // /ca is the PDF fill-opacity key; 0.2 makes the stamp 20% opaque.
        assertTrue(bytes.contains("/ca 0.2"));

        // After saving, the sheet opens the saved-PDF list, which holds the one file.
        AllPdfActivity list = follow(sheet);
        RecyclerView pdfs = list.findViewById(R.id.recyclerView);
        assertEquals(1, pdfs.getAdapter().getItemCount());
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        // In select mode a row tap starts nothing. The row's check box adds its path to the static
        // selectedPaths, and delete then removes both the row and the file on disk.
        toolbar.getMenu().performIdentifierAction(R.id.action_select, 0);
        shadowOf(list).clearNextStartedActivities();
        item(pdfs, 0).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        item(pdfs, 0).findViewById(R.id.check_box).performClick();
        assertEquals(1, AllPdfActivity.selectedPaths.size());
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals(0, pdfs.getAdapter().getItemCount());
        assertEquals(0, new File(AppUtils.pdfDirectory).listFiles().length);
    }

    @Test
    public void rootQuestionsOfTheGeneratedTypesCarryTheirSignImages() throws Exception {
        WorkSheetActivity sheet = filledSheet("20");
        choose(sheet, R.id.text_operation, R.id.btn_mixed);
        choose(sheet, R.id.edt_number_type, 3, 5);
        File pdf = submit(sheet);
        // the logo, the square-root sign and the cube-root sign, each with its mask
        assertEquals(6, count(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1), "/Subtype /Image"));
        // Each of the 20 questions contributes one "=?" to the plain text output.
        assertEquals(20, count(run("pdftotext", pdf.getPath(), "-"), "=?"));
    }

    @Test
    public void aMissingFieldOrTooManyQuestionsWriteNothing() throws Exception {
        // A count of 100 is rejected with an error on the count field.
        WorkSheetActivity sheet = filledSheet("100");
        choose(sheet, R.id.text_operation, R.id.btn_integer);
        choose(sheet, R.id.edt_number_type, 0);
        sheet.findViewById(R.id.btn_submit).performClick();
        assertEquals(sheet.getString(R.string.enter_valid_number), ((EditText) sheet.findViewById(R.id.edt_number_question)).getError());
        type(sheet, R.id.edt_number_question, "5");
        // An empty teacher name brings up the empty-field error.
        type(sheet, R.id.edt_teacher_name, "");
        sheet.findViewById(R.id.btn_submit).performClick();
        assertEquals(sheet.getString(R.string.empty_error), ((EditText) sheet.findViewById(R.id.edt_teacher_name)).getError());
        type(sheet, R.id.edt_teacher_name, "Ann Lee");
        // Clearing logoBitmap directly makes submit stop with a toast asking for a logo.
        sheet.logoBitmap = null;
        sheet.findViewById(R.id.btn_submit).performClick();
        assertEquals(sheet.getString(R.string.please_select_logo), ShadowToast.getTextOfLatestToast());
        idle(0);
        // listFiles returns null here, so none of the three submissions created the PDF folder at
        // all.
        assertNull(new File(AppUtils.pdfDirectory).listFiles());
        try {
            // Stamping a missing input must throw IOException and leave no output file behind.
            sheet.fillPdfFields(new File(sheet.getCacheDir(), "missing.pdf").getPath(), new File(sheet.getCacheDir(), "out.pdf").getPath());
            throw new AssertionError("a missing file was stamped");
        } catch (IOException expected) {
            assertFalse(new File(sheet.getCacheDir(), "out.pdf").exists());
        }
        sheet.onBackPressed();
        assertClearsTask(follow(sheet));
    }

}
