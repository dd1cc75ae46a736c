/*
 * Record of a numbered question's text, a quiz count and an options list, which is kept by
 * reference.
 */
package app.model;

import java.util.List;

public class Question {

    public int number;
    public String text;
    public int quizCount;
    public List<String> options;

    public Question(int seq, String txt, int nsec, List<String> opts) {
        number = seq;
        text = txt;
        quizCount = nsec;
        options = opts;
    }

}
