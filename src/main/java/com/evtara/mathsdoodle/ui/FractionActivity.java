/*
 * Fills the inherited rows with ten random fractionData rows and names the quiz. It shows each row
 * in the fraction block with the daily block hidden, splits every fraction onto two lines, and
 * answers true to isFraction.
 */
package com.evtara.mathsdoodle.ui;

import android.view.View;
import android.widget.TextView;

import app.maths.core.database.DatabaseHelper;
import app.maths.core.model.OperationRow;

import com.evtara.mathsdoodle.R;

/**
 * A quiz of ten random fractionData rows, with each fraction shown on two lines.
 */
public class FractionActivity extends QuizActivity {

    @Override
    public String loadRows(DatabaseHelper database) {
        // The query's limit gives fewer than ten rows when the table holds fewer.
        rows = database.getFractions(10);
        return getString(R.string.fractions);
    }

    @Override
    public int[] optionIds() {
        return new int[]{R.id.btn_op_1_fraction, R.id.btn_op_2_fraction, R.id.btn_op_3_fraction, R.id.btn_op_4_fraction};
    }

    @Override
    public void showOperands(OperationRow row) {
        // The daily block is hidden so that only the fraction block shows.
        findViewById(R.id.layout_daily_quiz).setVisibility(View.GONE);
        findViewById(R.id.layout_fraction).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv1_fraction)).setText(format(row.firstNumber));
        ((TextView) findViewById(R.id.text_sign)).setText(row.sign);
        ((TextView) findViewById(R.id.tv2_fraction)).setText(format(row.secondNumber));
    }

    @Override
    public String format(String answer) {
        // Each slash in the value becomes a line break, putting the numerator above the
        // denominator.
        return answer.replace(getString(R.string.slash), "\n");
    }

    @Override
    public boolean isFraction() {
        return true;
    }

}
