/*
 * Checks the question generator by recomputing each card's answer exactly. assertMarkedRight turns
 * a card's shown text into plain arithmetic, and value evaluates that arithmetic as an unreduced
 * fraction, with × and ÷ bound before + and −. The test runs every generator method 300 times for
 * each difficulty label and for both settings of the sign flag. It flips reversed on odd rounds
 * for the four basic operations only.
 */
package com.evtara.mathsdoodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.maths.generator.QuestionGenerator;
import app.model.Card;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class QuestionGeneratorTest extends AppTest {

    /**
     * The exact value of a text of whole numbers and + - × ÷, × and ÷ first, as {numerator,
     * denominator}.
     */
    static long[] value(String text) {
        assertTrue(text, text.matches("-?\\d+([-+*/]\\d+)*"));
        // sum over sumDenominator holds the finished terms, and term over termDenominator holds
        // the term being built. Keeping fractions means ÷ never rounds.
        long sum = 0, sumDenominator = 1, term = 0, termDenominator = 1;
        // Only the first token may lack an operator; the pattern check above means every later
        // number is preceded by one.
        Matcher token = Pattern.compile("([-+*/]?)(\\d+)").matcher(text);
        while (token.find()) {
            long number = Long.parseLong(token.group(2));
            String sign = token.group(1);
            if (sign.equals("*")) {
                // × multiplies the term's numerator and ÷ multiplies its denominator, so 6÷4 stays
                // 6/4 rather than becoming 1.
                term *= number;
            } else if (sign.equals("/")) {
                termDenominator *= number;
            } else {
                // A + or − folds the current term into the sum over the product of the
                // denominators, then starts a new term. For 1+6/4-2: after /4 the term is 6/4; at
                // -2 the sum becomes 1·4+6·1 = 10 over 4 and the term becomes -2; the return gives
                // 10·1+(-2)·4 = 2 over 4.
                sum = sum * termDenominator + term * sumDenominator;
                sumDenominator *= termDenominator;
                term = sign.equals("-") ? -number : number;
                termDenominator = 1;
            }
        }
        // The result is not reduced, so callers compare fractions by cross-multiplying.
        return new long[]{sum * termDenominator + term * sumDenominator, sumDenominator * termDenominator};
    }

    /**
     * Works out the shown question's value from its text and checks the marked answer: an
     * equation must hold with the answer in place of "?"; otherwise the answer must be the
     * value raised to the power, or for a negative power the value's root.
     */
    static void assertMarkedRight(Card card, int power) {
        // Puts the marked answer in place of ? first. Then it drops spaces, root signs and
        // superscripts, turns × and ÷ into * and /, and rewrites a percentage as a product over
        // 100, so "20% of 50" becomes 20*50/100.
        String text = card.front.replace("?", card.back).replaceAll("[ √²³]", "")
                .replace("×", "*").replace("÷", "/").replaceAll("%of(\\d+)", "*$1/100");
        String shown = card.front + " marked " + card.back;
        if (text.contains("=")) {
            String[] sides = text.split("=");
            long[] left = value(sides[0]), right = value(sides[1]);
            // Both sides are compared as fractions by cross-multiplying, so 6/4 equals 3/2.
            assertEquals(shown, left[0] * right[1], right[0] * left[1]);
            return;
        }
        long[] exact = value(text);
        long answer = Long.parseLong(card.back);
        // For power 1 the numerator must equal the answer times the denominator. A positive power
        // raises only the numerator, which holds when the denominator is 1. A negative power
        // checks that the answer raised to it gives back the value: √49 marked 7 passes because 7²
        // = 49.
        if (power == 1) {
            assertEquals(shown, exact[0], answer * exact[1]);
        } else if (power > 0) {
            assertEquals(shown, (long) Math.pow(exact[0], power), answer);
        } else {
            assertEquals(shown, exact[0], (long) Math.pow(answer, -power));
        }
    }

    @Test
    public void everyGeneratedQuestionIsMarkedWithItsExactValue() {
        Context context = RuntimeEnvironment.getApplication();
        for (int difficulty : new int[]{R.string.easy, R.string.medium, R.string.hard}) {
            String label = context.getString(difficulty);
            for (boolean spellOutSign : new boolean[]{false, true}) {
                QuestionGenerator generator = new QuestionGenerator(context, label, spellOutSign);
                for (int i = 0; i < 300; i++) {
                    assertMarkedRight(generator.generateExpression(), 1);
                    assertMarkedRight(generator.generatePercentageQuestion(), 1);
                    assertMarkedRight(generator.generateSquareQuestion(), 2);
                    assertMarkedRight(generator.generateSquareRootQuestion(), -2);
                    assertMarkedRight(generator.generateCubeQuestion(), 3);
                    assertMarkedRight(generator.generateCubeRootQuestion(), -3);
                    // reversed is set on odd rounds and cleared after the four basic operations,
                    // so the other generators always run with it false.
                    generator.reversed = i % 2 == 1;
                    assertMarkedRight(generator.generateAdditionQuestion(label), 1);
                    assertMarkedRight(generator.generateSubtractionQuestion(label), 1);
                    assertMarkedRight(generator.generateMultiplicationQuestion(label), 1);
                    assertMarkedRight(generator.generateDivisionQuestion(label), 1);
                    generator.reversed = false;
                }
            }
        }
    }
}
