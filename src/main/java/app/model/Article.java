/*
 * Plain record of a question, its correct answer, the user's answer and a date string. The
 * constructors only copy their arguments, with no checks.
 */
package app.model;

public class Article {

    public String question;
    public String answer;
    public String userAnswer;
    public String date;

    /**
     * Leaves all four fields null, for callers to fill in directly.
     */
    public Article() { }

    /**
     * The type argument is ignored and date stays null here.
     */
    public Article(int type, String question, String answer, String userAnswer) {
        this.question = question;
        this.answer = answer;
        this.userAnswer = userAnswer;
    }

    public Article(String question, String answer, String userAnswer, String date) {
        this.question = question;
        this.answer = answer;
        this.userAnswer = userAnswer;
        this.date = date;
    }

}
