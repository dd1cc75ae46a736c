/*
 * Flash card holding a front, a back and three wrong answers. Its choices list starts empty and
 * can be replaced whole.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class Card {

    public String front;
    public String back;
    public String wrongOne;
    public String wrongTwo;
    public String wrongThree;
    public List<String> choices = new ArrayList<>();

    public Card(String front, String back, String wrongOne, String wrongTwo, String wrongThree) {
        this.front = front;
        this.back = back;
        this.wrongOne = wrongOne;
        this.wrongTwo = wrongTwo;
        this.wrongThree = wrongThree;
    }

    public void setChoices(List<String> opts) {
        // Keeps the caller's list itself, not a copy, so later changes to opts show up in choices.
        choices = opts;
    }

}
