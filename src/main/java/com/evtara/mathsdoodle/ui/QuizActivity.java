/*
 * Runs a multiple-choice quiz over the stored rows of one practice set and then hands its result
 * to the score screen. loadRows fills rows from the subject's data table and gives the toolbar
 * title. showQuestion then fills the four option views, shuffled, from each row's answer and three
 * extras, and keeps the formatted right answer in correctAnswer. onClick scores only the first
 * tap, marks the options, and after 400 ms calls nextQuestion, which either shows the next row or
 * opens ScoreActivity. The answered flag, questionIndex and the counts are shared across these
 * calls. showOperands, format, isFraction, optionIds and loadRows are public hooks a subclass can
 * replace.
 */
package com.evtara.mathsdoodle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.action.BaseActivity;
import app.helper.AppUtils;
import app.maths.core.database.DatabaseHelper;
import app.maths.core.model.OperationRow;

import com.evtara.mathsdoodle.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The quiz of one practice set (SUBJECT and SET_ID): each stored row with its answer and three
 * wrong answers as the options; then the score screen.
 */
public class QuizActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced wholesale by loadRows; questionIndex points into it.
     */
    public List<OperationRow> rows = new ArrayList<>();
    public List<TextView> optionViews = new ArrayList<>();
    public TextView questionView;
    public TextView questionCountView;
    public TextView rightCountView;
    public TextView wrongCountView;
    /**
     * Starts at 0 and is advanced only by nextQuestion; the first showQuestion(0) call does not
     * touch it.
     */
    public int questionIndex;
    public int rightCount;
    public int wrongCount;
    /**
     * Blocks further taps until showQuestion clears it for the next row.
     */
    public boolean answered;
    /**
     * Kept in the same formatted text as the options, because onClick compares by text.
     */
    public String correctAnswer;
    /**
     * Created with the activity, so the delayed move to the next question runs on the main thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.createBaseView(this, false, false));
        DatabaseHelper database = DatabaseHelper.getInstance(this);
        database.open();
        // loadRows needs the database open, and rows must be filled before the total is shown
        // below.
        setupToolbar(loadRows(database));
        database.close();
        questionView = findViewById(R.id.textView1);
        questionCountView = findViewById(R.id.tv_question_count);
        rightCountView = findViewById(R.id.tv_right_count);
        wrongCountView = findViewById(R.id.tv_wrong_count);
        ((TextView) findViewById(R.id.tv_total_count)).setText(getString(R.string.slash) + rows.size());
        // The order of optionIds is the order of optionViews, which showQuestion pairs with the
        // shuffled options by index.
        for (int id : optionIds()) {
            TextView option = findViewById(id);
            option.setOnClickListener(this);
            optionViews.add(option);
        }
        // If the set has no rows, rows.get(0) throws.
        showQuestion(0);
    }

    /**
     * Fills rows with the set's questions and returns the set's title.
     */
    public String loadRows(DatabaseHelper database) {
        // Defaults are subject 0 and set 1.
        int subject = getIntent().getIntExtra("SUBJECT", 0);
        int setId = getIntent().getIntExtra("SET_ID", 1);
        // The subject indexes data_tables, so that array's order must match the subjects.
        rows = database.getRows(getResources().getStringArray(R.array.data_tables)[subject], setId);
        // Labels are kept in set order from 0 while SET_ID counts from 1; SET_ID 3 takes the third
        // label.
        return AppUtils.getLabels(AppUtils.getTableName(this, subject), this).get(setId - 1).text;
    }

    public int[] optionIds() {
        return new int[]{R.id.btn_op_1, R.id.btn_op_2, R.id.btn_op_3, R.id.btn_op_4};
    }

    public void showQuestion(int index) {
        answered = false;
        OperationRow row = rows.get(index);
        showOperands(row);
        questionCountView.setText(String.valueOf(index + 1));
        // Shuffling the right answer in with the three extras means its place changes from
        // question to question.
        List<String> options = new ArrayList<>(Arrays.asList(row.answer, row.firstExtra, row.secondExtra, row.thirdExtra));
        Collections.shuffle(options);
        // Assumes exactly four option views to match the four options.
        for (int i = 0; i < optionViews.size(); i++) {
            optionViews.get(i).setText(format(options.get(i)));
            optionViews.get(i).setBackgroundResource(R.drawable.quiz_bg);
        }
        // The right answer goes through format just as the options do, so the text comparison in
        // onClick matches.
        correctAnswer = format(row.answer);
    }

    public void showOperands(OperationRow row) {
        questionView.setText(row.firstNumber + " " + row.sign + " " + row.secondNumber + " " + getString(R.string.equal_sign)
                + " " + getString(R.string.sign_question));
    }

    /**
     * How an answer is shown on its option.
     */
    public String format(String answer) {
        // Returns the answer unchanged; a subclass may override it to change both the option text
        // and correctAnswer.
        return answer;
    }

    /**
     * The first tap on a question counts; a wrong one also shows the right option.
     */
    @Override
    public void onClick(View view) {
        if (answered) {
            return;
        }
        answered = true;
        TextView chosen = (TextView) view;
        // Decides right or wrong by comparing the shown text, not by position.
        if (chosen.getText().toString().equals(correctAnswer)) {
            rightCountView.setText(String.valueOf(++rightCount));
        } else {
            wrongCountView.setText(String.valueOf(++wrongCount));
            chosen.setBackgroundResource(R.drawable.wrong_bg);
        }
        // Runs for right taps too, so the right option always turns green, and a wrong tap also
        // shows the right one.
        for (TextView option : optionViews) {
            if (option.getText().toString().equals(correctAnswer)) {
                option.setBackgroundResource(R.drawable.right_bg);
            }
        }
        // The 400 ms delay leaves the marks on screen; taps made during it are dropped by the
        // answered check.
        handler.postDelayed(this::nextQuestion, 400);
    }

    public void nextQuestion() {
        // With 10 rows the indices run 0 to 9; once 9 has been answered, the quiz moves to the
        // score screen.
        if (questionIndex < rows.size() - 1) {
            showQuestion(++questionIndex);
        } else {
            // Each right answer is worth 10, so 7 right gives 70. The quiz's own extras, such as
            // SUBJECT and SET_ID, go along for the score screen's Next.
            startActivity(new Intent(this, ScoreActivity.class).putExtras(getIntent()).putExtra("score", rightCount * 10)
                    .putExtra("RIGHT_ANSWER", rightCount).putExtra("WRONG_ANSWER", wrongCount).putExtra("isFraction", isFraction()));
            // Finishing means back from the score screen never returns to a completed quiz.
            finish();
        }
    }

    /**
     * Hook that sends the score screen and back to the sets path here.
     */
    public boolean isFraction() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the sets screen with the same SUBJECT, or to the main screen scrolled to
        // the fractions section.
        startActivity(new Intent(this, isFraction() ? MainActivity.class : SetActivity.class).putExtras(getIntent()).putExtra("POSITION", 2));
        finish();
    }

}
