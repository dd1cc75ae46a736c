package app.maths.core.model;

/**
 * One stored question row: the operands, the sign, the answer and three wrong answers.
 */
public class OperationRow {

    public String firstNumber;
    public String secondNumber;
    public String answer;
    public String firstExtra;
    public String secondExtra;
    public String thirdExtra;
    /**
     * The sign is read from the sign column for both data tables.
     */
    public String sign;

    public OperationRow() { }

}
