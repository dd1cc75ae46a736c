package app.model;

public class Banner {

    public String question;
    public String answer;
    public int operation;
    public int kind;

    /**
     * The first argument is ignored; operation comes from the fourth.
     */
    public Banner(int index, String name, String caption, int operation, int kind) {
        this.question = name;
        this.answer = caption;
        this.operation = operation;
        this.kind = kind;
    }

}
