package app.model;

import java.util.ArrayList;
import java.util.List;

public class Card {

    public String front;
    public String back;
    public String hint;
    public String tag;
    public String note;
    /**
     * Starts empty so callers can add choices without calling setChoices first.
     */
    public List<String> choices = new ArrayList<>();

    public Card(String front, String back, String hint, String tag, String note) {
        this.front = front;
        this.back = back;
        this.hint = hint;
        this.tag = tag;
        this.note = note;
    }

    /**
     * Replaces the list reference; passing null leaves choices null.
     */
    public void setChoices(List<String> opts) {
        choices = opts;
    }

}
