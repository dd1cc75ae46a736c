package app.model;

public class Banner {

    public String name;
    public String caption;
    public int width;
    public int height;

    /**
     * The first argument is ignored; width comes from the fourth.
     */
    public Banner(int wd, String name, String caption, int width, int height) {
        this.name = name;
        this.caption = caption;
        this.width = width;
        this.height = height;
    }

}
