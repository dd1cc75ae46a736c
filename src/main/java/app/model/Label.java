package app.model;

public class Label {

    public int fontSize;
    public String text;
    public String fontName;

    /**
     * Stores size, text and font name with no checks.
     */
    public Label(int size, String txt, String fnt) {
        fontSize = size;
        text = txt;
        fontName = fnt;
    }

}
