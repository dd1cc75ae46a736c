package app.model;

public class Banner {

    public String question;
    public String answer;
    public int width;
    public int height;

    /**
     * The first argument is ignored; width comes from the fourth.
     */
    public Banner(int wd, String name, String caption, int width, int height) {
        this.question = name;
        this.answer = caption;
        this.width = width;
        this.height = height;
    }

}
