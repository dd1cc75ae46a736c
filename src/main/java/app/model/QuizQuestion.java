package app.model;

import java.util.List;

/**
 * One daily-test question, from a database row or from the generator's card.
 */
public class QuizQuestion {

    public int type;
    public String first;
    public String second;
    public String answer;
    public String lower;
    public String text;
    public String upper;
    public String extra;
    public String sign;
    public String divisionSet;
    public int numberType;
    public List<String> options;
    public String remainder;
    public int kind;
    public Card card;

    /**
     * This constructor leaves card null and kind 0; the fields are then set one by one.
     */
    public QuizQuestion() { }

    /**
     * Keeps the generated card and the question kind.
     */
    public QuizQuestion(Card card, int kind) {
        this.card = card;
        this.kind = kind;
    }

}
