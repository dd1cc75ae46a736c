package app.model;

import java.util.List;

/**
 * One daily-test question, from a database row or from the generator's card o.
 */
public class QuizQuestion {

    public int a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public int k;
    public List<String> l;
    public String m;
    public int n;
    public Card o;

    public QuizQuestion() { }

    /**
     * Keeps the generated card and the question kind.
     */
    public QuizQuestion(Card card, int kind) {
        o = card;
        n = kind;
    }

}
