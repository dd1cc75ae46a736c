/*
 * Checks the stored question data against exact arithmetic. It gathers every practice set's rows
 * for the four operations and both number types, checking each set's stored count. It adds the
 * fraction rows and the daily test rows, giving the daily remainder rows their remainder text
 * first. isRight then must accept each stored answer and reject all three extras. Fractions are
 * compared by cross-multiplication and decimals with BigDecimal, so no rounding enters.
 */
package com.evtara.mathsdoodle;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.maths.core.database.DatabaseHelper;
import app.maths.core.model.OperationRow;
import app.model.Session;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataTest extends AppTest {

    /**
     * A fraction "a/b" as {a, b}.
     */
    static BigInteger[] fraction(String text) {
        // Expects exactly one slash between two whole numbers.
        String[] parts = text.split("/");
        return new BigInteger[]{new BigInteger(parts[0]), new BigInteger(parts[1])};
    }

    /**
     * Whether an option is the value of the row's question.
     */
    static boolean isRight(OperationRow row, String option) {
        // "q rem r" is right when 0 ≤ r < divisor and q × divisor + r equals the dividend; for 17
        // and 5, "3 rem 2" passes because 3 × 5 + 2 = 17.
        if (option.contains(" rem ")) {
            String[] parts = option.split(" rem ");
            BigDecimal divisor = new BigDecimal(row.secondNumber);
            BigDecimal remainder = new BigDecimal(parts[1]);
            return remainder.signum() >= 0 && remainder.compareTo(divisor) < 0
                    && new BigDecimal(parts[0]).multiply(divisor).add(remainder).compareTo(new BigDecimal(row.firstNumber)) == 0;
        }
        // Builds the exact value as an unreduced numerator and denominator; 1/2 + 1/3 gives (1·3 +
        // 1·2)/(2·3) = 5/6. Cross-multiplying then makes 2/4 equal to 1/2.
        if (option.contains("/")) {
            BigInteger[] x = fraction(row.firstNumber);
            BigInteger[] y = fraction(row.secondNumber);
            BigInteger[] z = fraction(option);
            BigInteger[] value = row.sign.equals("+") ? new BigInteger[]{x[0].multiply(y[1]).add(y[0].multiply(x[1])), x[1].multiply(y[1])}
                    : row.sign.equals("-") ? new BigInteger[]{x[0].multiply(y[1]).subtract(y[0].multiply(x[1])), x[1].multiply(y[1])}
                    : row.sign.equals("×") ? new BigInteger[]{x[0].multiply(y[0]), x[1].multiply(y[1])}
                    : new BigInteger[]{x[0].multiply(y[1]), x[1].multiply(y[0])};
            return value[0].multiply(z[1]).equals(z[0].multiply(value[1]));
        }
        // compareTo ignores scale, so "5" and "5.0" are equal; any sign other than +, - and × is
        // taken as division.
        BigDecimal x = new BigDecimal(row.firstNumber);
        BigDecimal y = new BigDecimal(row.secondNumber);
        BigDecimal value = row.sign.equals("+") ? x.add(y) : row.sign.equals("-") ? x.subtract(y)
                : row.sign.equals("×") ? x.multiply(y) : x.divide(y);
        return value.compareTo(new BigDecimal(option)) == 0;
    }

    @Test
    public void everyStoredAnswerIsRightAndEveryOtherOptionWrong() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper database = DatabaseHelper.getInstance(context);
        database.open();
        String[] setTables = context.getResources().getStringArray(R.array.set_tables);
        String[] dataTables = context.getResources().getStringArray(R.array.data_tables);
        List<OperationRow> rows = new ArrayList<>();
        // Four operations and number types 1 and 2, as SetActivity loads them.
        for (int operation = 0; operation < 4; operation++) {
            for (int numberType = 1; numberType <= 2; numberType++) {
                for (Session set : database.queryItems(setTables[operation], false, null, numberType)) {
                    List<OperationRow> setRows = database.getRows(dataTables[operation], set.id);
                    // Each set's stored count must equal the number of its rows.
                    assertEquals(set.count, setRows.size());
                    rows.addAll(setRows);
                }
            }
        }
        rows.addAll(database.getFractions(1000));
        // The daily rows are read in two halves by their isReminder column.
        String daily = "select * from dailyTestdata where isReminder ";
        String[] columns = {database.columnFirst, database.columnSecond, database.columnAnswer, database.columnLower,
                database.columnUpper, database.columnExtra};
        rows.addAll(database.readRows(daily + "<> ?", new String[]{"remainder"}, columns));
        for (OperationRow row : database.readRows(daily + "= ?", new String[]{"remainder"}, columns)) {
            // The daily test's remainder rows store the whole quotient; the screen adds the remainder.
            BigDecimal quotient = new BigDecimal(row.firstNumber).divideToIntegralValue(new BigDecimal(row.secondNumber));
            String remainder = " rem " + new BigDecimal(row.firstNumber).subtract(quotient.multiply(new BigDecimal(row.secondNumber)));
            row.answer += remainder;
            row.firstExtra += remainder;
            row.secondExtra += remainder;
            row.thirdExtra += remainder;
            rows.add(row);
        }
        database.close();
        // 140 set rows, 20 fraction rows and 30 daily rows.
        assertEquals(140 + 20 + 30, rows.size());
        for (OperationRow row : rows) {
            String question = row.firstNumber + " " + row.sign + " " + row.secondNumber;
            // A stored answer must be right and every extra wrong; the message names the question
            // and the option.
            assertEquals(question + " = " + row.answer, true, isRight(row, row.answer));
            for (String wrong : new String[]{row.firstExtra, row.secondExtra, row.thirdExtra}) {
                assertEquals(question + " = " + wrong, false, isRight(row, wrong));
            }
        }
    }

}
