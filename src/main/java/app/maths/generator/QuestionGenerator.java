/*
 * Builds multiple-choice maths cards. Each generate method draws random operands for a difficulty
 * tier, works out the correct value, sets three wrong choices at fixed offsets from it, and writes
 * the question text from localized sign strings. It then calls buildQuestion, which packs these
 * into a Card. All methods share the public operand, answer, choice and text fields, so
 * buildQuestion reports whatever the latest generate call left there. The four arithmetic
 * generators take the tier as an argument and compare it ignoring case; the others compare the
 * difficulty field exactly. When reversed is set, the arithmetic generators ask for the operator
 * instead and return sign strings as the choices.
 */
package app.maths.generator;

import android.content.Context;

import app.model.Card;

import com.evtara.mathsdoodle.R;

import java.math.BigInteger;
import java.util.Random;

public class QuestionGenerator {

    public Context context;
    /**
     * When true, the square and cube generators write the number, the space resource and a spelled
     * sign instead of the bare number.
     */
    public boolean spellOutSign;
    /**
     * Compared exactly against the easy and medium strings by the cube, cube-root, percentage,
     * square, square-root and expression generators; any other value takes their hard range.
     */
    public String difficulty;
    public String additionSign;
    public String multiplicationSign;
    public String subtractionSign;
    public String divisionSign;
    public String easyLabel;
    public String mediumLabel;
    public String hardLabel;
    public String rootSign;
    public String percentageOfSign;
    public String spaceText;
    public String equalSign;
    /**
     * Marks the unknown in the question text: the missing operand, the result or, in reversed
     * mode, the operator.
     */
    public String questionMarkSign;

    /**
     * Wrong choices, passed to Card after the answer; every generator sets them from answer by
     * three distinct offsets, such as +10, −10 and −8, so none equals the answer.
     */
    public int choiceOne = 0;
    public int choiceTwo = 0;
    public int choiceThree = 0;

    /**
     * Operands of the latest question; the expression generator also uses firstOperand as scratch
     * while drawing, so afterwards it holds the last draw rather than the first term.
     */
    public int firstOperand;
    public int secondOperand;
    public String questionText;
    /**
     * In the arithmetic generators this is whichever of first operand, second operand or result
     * the question text hides.
     */
    public int answer;
    /**
     * Not assigned in this class; when true, the addition, subtraction, multiplication and
     * division generators return a Card whose text hides the operator, with the correct sign
     * passed in the answer position and three other signs after it.
     */
    public boolean reversed;

    // Decoy values
    public int lowerDecoy;
    /**
     * Set near the answer by the power, root, percentage and medium or hard expression generators;
     * buildQuestion does not pass it to Card.
     */
    public int upperDecoy;

    /**
     * Reads each sign and label string from the context's resources once, so the generators can
     * concatenate them without further lookups.
     */
    public QuestionGenerator(Context context, String difficulty, boolean spellOutSign) {
        this.context = context;
        this.difficulty = difficulty;
        this.spellOutSign = spellOutSign;
        this.additionSign = context.getString(R.string.addition_sign);
        this.multiplicationSign = context.getString(R.string.multiplication_sign);
        this.subtractionSign = context.getString(R.string.subtraction_sign);
        this.divisionSign = context.getString(R.string.division_sign);
        this.easyLabel = context.getString(R.string.easy);
        this.mediumLabel = context.getString(R.string.medium);
        this.hardLabel = context.getString(R.string.hard);
        this.rootSign = context.getString(R.string.root_sign);
        // Percent sign followed by the of-string, placed between the percent value and the base in
        // percentage text.
        this.percentageOfSign = context.getString(R.string.percentage_sign) + context.getString(R.string.str_of);
        this.spaceText = context.getString(R.string.str_space);
        this.questionMarkSign = context.getString(R.string.sign_question);
        this.equalSign = context.getString(R.string.equal_sign);
    }

    /**
     * Passes the text, then the answer in the second position, then the three wrong choices, each
     * turned into a decimal string.
     */
    public final Card buildQuestion() {
        return new Card(questionText, String.valueOf(answer), String.valueOf(choiceOne), String.valueOf(choiceTwo), String.valueOf(choiceThree));
    }

    /**
     * argDifficulty must match one of the three labels ignoring case; otherwise the operands keep
     * the previous call's values, which are 0 on a new instance.
     */
    public final Card generateAdditionQuestion(String argDifficulty) {

        Random random = new Random();
        if (context.getString(R.string.easy).equalsIgnoreCase(argDifficulty)) {
            // Easy operands are 8..47 each, so the sum is 16..94.
            firstOperand = random.nextInt(40) + 8;
            secondOperand = random.nextInt(40) + 8;
        } else if (context.getString(R.string.medium).equalsIgnoreCase(argDifficulty)) {
            // Medium pairs 90..990 with 1..550; hard pairs 500..2000 with 1..800.
            firstOperand = random.nextInt(901) + 90;
            secondOperand = random.nextInt(550) + 1;
        } else if (context.getString(R.string.hard).equalsIgnoreCase(argDifficulty)) {
            firstOperand = random.nextInt(1501) + 500;
            secondOperand = random.nextInt(800) + 1;
        }

        answer = firstOperand;
        choiceOne = answer + 10;
        choiceTwo = answer - 10;
        choiceThree = answer - 8;
        questionText = questionMarkSign +
                additionSign + spaceText + secondOperand + equalSign + spaceText + (firstOperand + secondOperand);

        // If reversed flag is active, two options,
        // first operand option, second operand option
        if (reversed) {
            // For 12 and 30 the text reads 12, the question mark, 30, the equal sign and 42, and
            // the addition sign goes first among the four signs.
            questionText = (firstOperand + questionMarkSign +
                    secondOperand + equalSign + spaceText + (firstOperand + secondOperand));

            return new Card(questionText, additionSign, multiplicationSign, divisionSign, subtractionSign);
        }

        // find options randomly
        int nextOptionFlag = random.nextInt(3);
        // Each value comes up with equal odds: 1 hides the first operand, 2 the second and 0 the
        // sum.
        if (nextOptionFlag == 1) {
            answer = firstOperand;
        } else if (nextOptionFlag == 2) {
            answer = secondOperand;
        } else {
            answer = firstOperand + secondOperand;
        }

        // Recomputed because answer may have changed; a hidden sum of 55 gives 65, 45 and 47.
        choiceOne = answer + 10;
        choiceTwo = answer - 10;
        choiceThree = answer - 8;

        // The text hides the same part that answer holds; flag 2 with 12 and 30 shows 12 + ? = 42
        // around the stored sign and space strings.
        if (nextOptionFlag == 1) {
            questionText = questionMarkSign +
                    additionSign + spaceText + secondOperand + equalSign + spaceText + (firstOperand + secondOperand);
        } else if (nextOptionFlag == 2) {
            questionText = (firstOperand + spaceText + additionSign +
                    questionMarkSign + equalSign + spaceText + (firstOperand + secondOperand));
        } else {
            questionText = firstOperand + spaceText + additionSign + spaceText +
                    secondOperand + equalSign + questionMarkSign;
        }

        return buildQuestion();
    }

    /**
     * Easy draws 1..100, medium 100..599 and hard 500..1199; the largest cube, 1,723,683,599,
     * still fits in an int.
     */
    public Card generateCubeQuestion() {
        Random random = new Random();
        lowerDecoy = 0;
        upperDecoy = 0;
        if (difficulty.equals(context.getString(R.string.easy))) {
            firstOperand = random.nextInt(100) + 1;
        } else if (difficulty.equals(context.getString(R.string.medium))) {
            firstOperand = random.nextInt(500) + 100;
        } else {
            firstOperand = random.nextInt(700) + 500;
        }

        answer = (int) Math.pow(firstOperand, 3);
        questionText = String.valueOf(firstOperand);
        // Small cubes get the decoy above instead: 2 cubes to 8, 8 − 5 is not over 100, so
        // lowerDecoy is 13.
        lowerDecoy = (answer - 5) > 100 ? answer - 5 : answer + 5;
        upperDecoy = answer + 10;
        if (upperDecoy <= 0) {
            upperDecoy = 100;
        }
        if (lowerDecoy <= 0) {
            lowerDecoy = 400;
        }
        // if spell out flag is active, style cube expression
        if (spellOutSign) {
            questionText = (firstOperand + context.getString(R.string.space) + context.getString(R.string.cube_sign));
        }

        // Choices sit close to the cube; 27 gives 29, 32 and 22.
        choiceOne = answer + 2;
        choiceTwo = answer + 5;
        choiceThree = answer - 5;

        return buildQuestion();
    }

    /**
     * The dividend is cut down to a multiple of the divisor, so every quotient is whole. For
     * example, 95 and 7 give 91 ÷ 7 = 13.
     */
    public final Card generateDivisionQuestion(String argDifficulty) {

        // Divisors are 5..10 for easy and medium and 50..100 for hard, and every dividend range
        // starts at or above its largest divisor, so after the cut below the quotient is at least
        // 1.
        Random random = new Random();
        if (context.getString(R.string.easy).equalsIgnoreCase(argDifficulty)) {
            firstOperand = random.nextInt(90) + 10;
            secondOperand = random.nextInt(6) + 5;
        } // easy ends

        if (context.getString(R.string.medium).equalsIgnoreCase(argDifficulty)) {
            firstOperand = random.nextInt(900) + 100;
            secondOperand = random.nextInt(6) + 5;
        } // medium ends

        if (context.getString(R.string.hard).equalsIgnoreCase(argDifficulty)) {
            firstOperand = random.nextInt(9500) + 500;
            secondOperand = random.nextInt(50 + 1) + 50;
        } // hard ends

        // Hard example: 500 with divisor 99 loses 500 % 99 = 5 and becomes 495, quotient 5. A tier
        // name matching no label keeps the old operands, and on a new instance the divisor 0 makes
        // this remainder throw ArithmeticException.
        firstOperand -= firstOperand % secondOperand;

        answer = firstOperand;
        choiceOne = answer + 10;
        choiceTwo = answer + 12;
        choiceThree = answer - 5;
        questionText = questionMarkSign +
                divisionSign + spaceText + secondOperand + equalSign + spaceText + (firstOperand / secondOperand);

        // If reversed flag is active, two options,
        // first operand option, second operand option
        if (reversed) {
            // The question mark stands where the division sign would go, and the division sign is
            // passed first among the four signs.
            questionText = (firstOperand + questionMarkSign +
                    secondOperand + equalSign + spaceText + (firstOperand / secondOperand));

            return new Card(questionText, divisionSign, additionSign, multiplicationSign, subtractionSign);
        }

        // find options randomly
        int nextOptionFlag = random.nextInt(3);
        // Same three-way pick as addition; for 91 and 7 the answer is 91, 7 or 13.
        if (nextOptionFlag == 1) {
            answer = firstOperand;
        } else if (nextOptionFlag == 2) {
            answer = secondOperand;
        } else {
            answer = (firstOperand / secondOperand);
        }

        // These offsets differ from the first pass; a hidden quotient of 1 gives 11, −11 and −1.
        choiceOne = answer + 10;
        choiceTwo = answer - 12;
        choiceThree = answer - 2;

        if (nextOptionFlag == 1) {
            questionText = questionMarkSign +
                    divisionSign + spaceText + secondOperand + equalSign + spaceText + (firstOperand / secondOperand);
        } else if (nextOptionFlag == 2) {
            questionText = (firstOperand + divisionSign +
                    questionMarkSign + equalSign + spaceText + (firstOperand / secondOperand));
        } else {
            questionText = (firstOperand + divisionSign +
                    spaceText + secondOperand + equalSign + questionMarkSign);
        }

        return buildQuestion();
    }

    public Card generateCubeRootQuestion() {
        Random random = new Random();
        // pick the number range based on difficulty
        if (difficulty.equals(context.getString(R.string.easy))) {
            // The roots are 1..6 for easy, 8..13 for medium and 13..18 for hard, so the numbers
            // shown are the perfect cubes within about 1..300, 500..2499 and 2000..5999.
            firstOperand = (int) Math.pow(random.nextInt(6) + 1, 3);

        } else if (difficulty.equals(context.getString(R.string.medium))) {
            firstOperand = (int) Math.pow(random.nextInt(6) + 8, 3);

        } else {
            firstOperand = (int) Math.pow(random.nextInt(6) + 13, 3);
        }

        // Rounded, because cbrt of a perfect cube may come out a hair below the whole root.
        answer = (int) Math.round(Math.cbrt(firstOperand));
        questionText = String.valueOf(firstOperand);
        // Roots span 1..18, so only roots 16..18 satisfy answer − 5 > 10; a root of 9 gives
        // lowerDecoy 14.
        lowerDecoy = (answer - 5) > 10 ? answer - 5 : answer + 5;
        upperDecoy = answer + 10;
        questionText = (rootSign + firstOperand);

        // For root 4 the choices are 6, 9 and −1.
        choiceOne = answer + 2;
        choiceTwo = answer + 5;
        choiceThree = answer - 5;

        return buildQuestion();
    }

    /**
     * Easy factors are 1..10, medium 21..30, hard 10..1009 by 10..59, so the largest hard product
     * is 59,531.
     */
    public final Card generateMultiplicationQuestion(String argDifficulty) {

        Random random = new Random();

        if (context.getString(R.string.easy).equalsIgnoreCase(argDifficulty)) {
            firstOperand = random.nextInt(10) + 1;
            secondOperand = random.nextInt(10) + 1;
        } // easy ends

        if (context.getString(R.string.medium).equalsIgnoreCase(argDifficulty)) {
            firstOperand = random.nextInt(10) + 21;
            secondOperand = random.nextInt(10) + 21;
        } // medium ends

        if (context.getString(R.string.hard).equalsIgnoreCase(argDifficulty)) {
            firstOperand = random.nextInt(1000) + 10;
            secondOperand = random.nextInt(50) + 10;
        } // hard ends

        answer = firstOperand;
        choiceOne = answer + 10;
        choiceTwo = answer + 12;
        choiceThree = answer - 2;

        // If reversed flag is active, two options,
        // first operand option, second operand option
        if (reversed) {
            // The multiplication sign goes first among the four signs.
            questionText = (firstOperand + questionMarkSign +
                    secondOperand + equalSign + spaceText + (firstOperand * secondOperand));

            return new Card(questionText, multiplicationSign, additionSign, divisionSign, subtractionSign);
        }

        // find options randomly
        int nextOptionFlag = random.nextInt(3);
        // Flag 1 hides the first factor, 2 the second and 0 the product; for 7 and 8 the answer is
        // 7, 8 or 56.
        if (nextOptionFlag == 1) {
            answer = firstOperand;
        } else if (nextOptionFlag == 2) {
            answer = secondOperand;
        } else {
            answer = (firstOperand * secondOperand);
        }

        // A hidden factor of 1 gives choices 11, −11 and −1.
        choiceOne = answer + 10;
        choiceTwo = answer - 12;
        choiceThree = answer - 2;

        if (nextOptionFlag == 1) {
            questionText = (questionMarkSign +
                    multiplicationSign + spaceText + secondOperand + equalSign + spaceText + (firstOperand * secondOperand));
        } else if (nextOptionFlag == 2) {
            questionText = (firstOperand + multiplicationSign +
                    questionMarkSign + equalSign + spaceText + (firstOperand * secondOperand));
        } else {
            questionText = (firstOperand + multiplicationSign + spaceText +
                    secondOperand + equalSign + questionMarkSign);
        }

        return buildQuestion();
    }

    /**
     * In every tier the second operand's range overlaps the first's, so the difference may be zero
     * or negative, e.g. 5 − 60 = −55 in easy.
     */
    public final Card generateSubtractionQuestion(String argDifficulty) {

        Random random = new Random();
        if (context.getString(R.string.easy).equalsIgnoreCase(argDifficulty)) {
            firstOperand = random.nextInt(100) + 1;
            secondOperand = random.nextInt(100) + 1;
        } // easy ends

        if (context.getString(R.string.medium).equalsIgnoreCase(argDifficulty)) {
            firstOperand = random.nextInt(500) + 100;
            secondOperand = random.nextInt(450) + 1;
        } // medium ends

        if (context.getString(R.string.hard).equalsIgnoreCase(argDifficulty)) {
            firstOperand = random.nextInt(1501) + 500;
            secondOperand = random.nextInt(800) + 1;
        } // hard ends

        answer = firstOperand;
        choiceOne = answer + 10;
        choiceTwo = answer - 10;
        choiceThree = answer - 8;
        questionText = questionMarkSign +
                subtractionSign + spaceText + secondOperand + equalSign + spaceText + (firstOperand - secondOperand);

        // If reversed flag is active, two options,
        // first operand option, second operand option
        if (reversed) {
            // The subtraction sign goes first among the four signs.
            questionText = (firstOperand + questionMarkSign +
                    secondOperand + equalSign + spaceText + (firstOperand - secondOperand));

            return new Card(questionText, subtractionSign, multiplicationSign, divisionSign, additionSign);
        }

        // find options randomly
        int nextOptionFlag = random.nextInt(3);
        // Flag 0 hides the difference, which the text shows as a − b = ?.
        if (nextOptionFlag == 1) {
            answer = firstOperand;
        } else if (nextOptionFlag == 2) {
            answer = secondOperand;
        } else {
            answer = (firstOperand - secondOperand);
        }

        // Negative answers carry through; −55 gives −45, −65 and −63.
        choiceOne = answer + 10;
        choiceTwo = answer - 10;
        choiceThree = answer - 8;

        if (nextOptionFlag == 1) {
            questionText = questionMarkSign +
                    subtractionSign + spaceText + secondOperand + equalSign + spaceText + (firstOperand - secondOperand);
        } else if (nextOptionFlag == 2) {
            questionText = (firstOperand + subtractionSign +
                    questionMarkSign + equalSign + spaceText + (firstOperand - secondOperand));
        } else {
            questionText = (firstOperand + subtractionSign +
                    spaceText + secondOperand + equalSign + questionMarkSign);
        }

        return buildQuestion();
    }


    /**
     * The percent is 1..100 at every tier; the base is 100..699 for easy, 1000..2999 for medium
     * and 1000..9887 for hard, and is held as a double until it is cut.
     */
    public Card generatePercentageQuestion() {
        Random random = new Random();
        firstOperand = random.nextInt(100) + 1;

        double value;
        if (difficulty.equals(context.getString(R.string.easy))) {
            value = random.nextInt(600) + 100;
        } else if (difficulty.equals(context.getString(R.string.medium))) {
            value = random.nextInt(2000) + 1000;
        } else {
            value = random.nextInt(8888) + 1000;
        }

        // The base is cut down to a multiple of 100 / gcd(percent, 100), so the result is whole.
        // For example, 37% of 250 becomes 37% of 200 = 74, and 40% of 253 becomes 40% of 250.
        value -= value % (100 / BigInteger.valueOf(firstOperand).gcd(BigInteger.valueOf(100)).intValue());
        // Another case: 25% of 1234 has gcd 25 and step 4, so the base becomes 1232; each base
        // range starts at 100 or more and the step is at most 100, so the base never falls below
        // 100.
        questionText = (firstOperand + percentageOfSign + (int) value);
        // Integer division is exact here because of the cut: 25 × 1232 / 100 = 308.
        answer = firstOperand * (int) value / 100;
        // The decoy goes below only when answer − 5 exceeds 100; 308 gives 303.
        lowerDecoy = (answer - 5) > 100 ? answer - 5 : answer + 5;
        upperDecoy = answer + 10;
        if (upperDecoy <= 0) {
            upperDecoy = 100;
        }
        if (lowerDecoy <= 0) {
            lowerDecoy = 400;
        }

        // For 308 the choices are 310, 313 and 303.
        choiceOne = answer + 2;
        choiceTwo = answer + 5;
        choiceThree = answer - 5;

        return buildQuestion();
    }

    /**
     * Easy draws 1..200, medium 100..599 and hard 900..1899; the largest square, 3,606,201, fits
     * in an int.
     */
    public Card generateSquareQuestion() {
        Random random = new Random();
        // pick the number range based on difficulty
        if (difficulty.equals(context.getString(R.string.easy))) {
            firstOperand = random.nextInt(200) + 1;

        } else if (difficulty.equals(context.getString(R.string.medium))) {
            firstOperand = random.nextInt(500) + 100;

        } else {
            firstOperand = random.nextInt(1000) + 900;
        }

        answer = (int) Math.pow(firstOperand, 2);
        questionText = String.valueOf(firstOperand);
        // Small squares get the decoy above; 9 gives 14.
        lowerDecoy = (answer - 5) > 100 ? answer - 5 : answer + 5;
        upperDecoy = answer + 10;
        if (upperDecoy <= 0) {
            upperDecoy = 100;
        }
        if (lowerDecoy <= 0) {
            lowerDecoy = 400;
        }
        // if spell out flag is active, style square expression
        if (spellOutSign) {
            // Shows the number, the space resource and the square sign in place of the bare
            // number.
            questionText = (firstOperand + context.getString(R.string.space ) + context.getString(R.string.square_sign));
        }

        // For 144 the choices are 146, 149 and 139.
        choiceOne = answer + 2;
        choiceTwo = answer + 5;
        choiceThree = answer - 5;

        return buildQuestion();
    }

    public Card generateSquareRootQuestion() {
        Random random = new Random();
        // pick the number range based on difficulty
        if (difficulty.equals(context.getString(R.string.easy))) {
            // The roots are 1..17, 23..49 and 45..77, so the numbers shown are the perfect
            // squares within 1..300, 500..2499 and 2000..5999.
            firstOperand = (int) Math.pow(random.nextInt(17) + 1, 2);

        } else if (difficulty.equals(context.getString(R.string.medium))) {
            firstOperand = (int) Math.pow(random.nextInt(27) + 23, 2);

        } else {
            firstOperand = (int) Math.pow(random.nextInt(33) + 45, 2);
        }

        // sqrt is exact for a perfect square.
        answer = (int) Math.sqrt(firstOperand);
        questionText = String.valueOf(firstOperand);
        // Only roots of 16 or more take answer − 5; a root of 12 gives lowerDecoy 17.
        lowerDecoy = (answer - 5) > 10 ? answer - 5 : answer + 5;
        upperDecoy = answer + 10;
        questionText = (rootSign + firstOperand);

        // For root 30 the choices are 32, 35 and 25.
        choiceOne = answer + 2;
        choiceTwo = answer + 5;
        choiceThree = answer - 5;

        return buildQuestion();
    }

    /**
     * generate new expression for the current difficulty
     * values are easy, medium,  hard
     */
    public Card generateExpression() {

        // Each tier builds four operands and one of three operator patterns. The answer follows
        // the usual order of operations, so for text such as "2+3×4−1" it is 2+12−1 = 13.
        if (difficulty.equals(context.getString(R.string.easy))) {

            // One generator draws the operands and the other picks the pattern.
            Random random = new Random();
            Random optionFlagRandom = new Random();
            // Each draw is 1..8 and is copied into a local before firstOperand is overwritten by
            // the next one.
            firstOperand = random.nextInt(8) + 1;
            int optOperand = firstOperand;
            firstOperand = random.nextInt(8) + 1;
            int optSecondOperand = firstOperand;
            firstOperand = random.nextInt(8) + 1;
            int optThirdOperand = firstOperand;
            firstOperand = random.nextInt(8) + 1;
            int optFourthOperand = firstOperand;

            // Randomly designing the expression +,-,* based on difficulty
            int opt = optionFlagRandom.nextInt(3);
            // Pattern 1 is a + b × c − d; for 3, 4, 2 and 5 that is 3 + 8 − 5 = 6.
            if (opt == 1) {
                answer = optOperand + optSecondOperand * optThirdOperand - optFourthOperand;
                questionText = (optOperand + additionSign + optSecondOperand
                        + multiplicationSign + optThirdOperand + subtractionSign + optFourthOperand);

            } else if (opt == 2) {
                // The product is taken first, then the rest left to right: 4 × 3 − 2 + 6 = 16.
                answer = optOperand * optSecondOperand;
                answer -= optThirdOperand;
                answer += optFourthOperand;
                questionText = (optOperand + multiplicationSign + optSecondOperand
                        + subtractionSign + optThirdOperand +
                        additionSign + optFourthOperand);

            } else {
                // The answer can be negative or zero here. For example, 2 − 8 + 1 × 4 = −2.
                answer = optOperand - optSecondOperand + optThirdOperand * optFourthOperand;
                questionText = (optOperand + subtractionSign + optSecondOperand
                        + additionSign + optThirdOperand + multiplicationSign + optFourthOperand);
            }

            // The easy tier leaves lowerDecoy and upperDecoy as an earlier call set them.
            choiceOne = answer + 2;
            choiceTwo = answer + 5;
            choiceThree = answer - 5;
            return buildQuestion();
        }

        // medium questions starting
        if (difficulty.equals(context.getString(R.string.medium))) {

            Random random = new Random();
            Random optionFlagRandom = new Random();
            // Medium operands are 10..94.
            firstOperand = random.nextInt(85) + 10;
            int optOperand = firstOperand;
            firstOperand = random.nextInt(85) + 10;
            int optSecondOperand = firstOperand;
            firstOperand = random.nextInt(85) + 10;
            int optThirdOperand = firstOperand;
            firstOperand = random.nextInt(85) + 10;
            int optFourthOperand = firstOperand;


            // Randomly designing the expression +,-,*,/ based on difficulty
            int opt = optionFlagRandom.nextInt(3);
            if (opt == 1) {
                // The divisor is drawn again until it divides the product, so the division is
                // exact. For example, 20 + 30 × 40 ÷ 75 = 20 + 16 = 36.
                while (optSecondOperand * optThirdOperand % optFourthOperand != 0) {
                    // A draw equal to b lies in the same 10..94 range and divides b × c, so each
                    // pass has at least a 1 in 85 chance to end the loop.
                    optFourthOperand = random.nextInt(85) + 10;
                }
                answer = optOperand + optSecondOperand * optThirdOperand / optFourthOperand;
                questionText = (optOperand + additionSign + optSecondOperand
                        + multiplicationSign + optThirdOperand + divisionSign + optFourthOperand);

            } else if (opt == 2) {
                // With 10..94 operands this reaches at most 94 × 94 − 10 + 94 = 8,920.
                answer = optOperand * optSecondOperand;
                answer -= optThirdOperand;
                answer += optFourthOperand;
                questionText = (optOperand + multiplicationSign + optSecondOperand
                        + subtractionSign + optThirdOperand +
                        additionSign + optFourthOperand);

            } else {
                answer = optOperand - optSecondOperand + optThirdOperand * optFourthOperand;
                questionText = (optOperand + subtractionSign + optSecondOperand
                        + additionSign + optThirdOperand + multiplicationSign + optFourthOperand);
            }

            /**
             * choices like incorrect options
             * for option to choose from
             */
            lowerDecoy = (answer - 5) > 10 ? answer - 5 : answer + 5;
            // The decoys come from the expression's answer; 10 − 94 + 10 × 10 = 16 gives
            // lowerDecoy 11 and upperDecoy 26.
            upperDecoy = answer + 10;
            if (upperDecoy < 0) {
                upperDecoy = 400;
            }
            if (lowerDecoy < 0) {
                lowerDecoy = 100;
            }

            // For 16 the choices are 18, 21 and 11.
            choiceOne = answer + 2;
            choiceTwo = answer + 5;
            choiceThree = answer - 5;

            return buildQuestion();
        }

        // hard questions starting
        {

            Random optRandom = new Random();
            Random optionFlagRandom = new Random();
            // Hard operands are 100..984.
            firstOperand = optRandom.nextInt(885) + 100;
            int optOperand = firstOperand;
            firstOperand = optRandom.nextInt(885) + 100;
            int optSecondOperand = firstOperand;
            firstOperand = optRandom.nextInt(885) + 100;
            int optThirdOperand = firstOperand;
            firstOperand = optRandom.nextInt(885) + 100;
            int optFourthOperand = firstOperand;


            // Randomly designing the expression +,-,*,/ based on difficulty
            int opt = optionFlagRandom.nextInt(3);
            if (opt == 1) {
                // As in medium, a draw equal to b lies in 100..984 and divides b × c, so the loop
                // can end on any pass.
                while (optSecondOperand * optThirdOperand % optFourthOperand != 0) {
                    optFourthOperand = optRandom.nextInt(885) + 100;
                }
                answer = optOperand + optSecondOperand * optThirdOperand / optFourthOperand;
                questionText = (optOperand + additionSign + optSecondOperand
                        + multiplicationSign + optThirdOperand + divisionSign + optFourthOperand);

            } else if (opt == 2) {
                // The worst case is 984 × 984 − 100 + 984 = 969,140, and the else branch reaches
                // the same. Both stay well inside the int range.
                answer = optOperand * optSecondOperand;
                answer -= optThirdOperand;
                answer += optFourthOperand;
                questionText = (optOperand + multiplicationSign + optSecondOperand
                        + subtractionSign + optThirdOperand +
                        additionSign + optFourthOperand);

            } else {
                // Taken in the usual order: 500 − 900 + 100 × 100 = 9,600.
                answer = optOperand - optSecondOperand + optThirdOperand * optFourthOperand;
                questionText = (optOperand + subtractionSign + optSecondOperand
                        + additionSign + optThirdOperand + multiplicationSign + optFourthOperand);
            }

            /**
             * choices like incorrect options
             * for option to choose from
             */
            lowerDecoy = (answer - 5) > 10 ? answer - 5 : answer + 5;
            // For an answer of 9,600 the decoys are 9,595 and 9,610.
            upperDecoy = answer + 10;
            if (upperDecoy < 0) {
                upperDecoy = 400;
            }
            if (lowerDecoy < 0) {
                lowerDecoy = 100;
            }

            // For 9,600 the choices are 9,602, 9,605 and 9,595.
            choiceOne = answer + 2;
            choiceTwo = answer + 5;
            choiceThree = answer - 5;

            return buildQuestion();
        }
    }
}
