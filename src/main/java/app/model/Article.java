package app.model;

public class Article {

    public String title;
    public String subtitle;
    public String body;
    public String url;

    public Article() { }

    /**
     * The type argument is ignored and url stays null here.
     */
    public Article(int type, String tit, String sub, String bod) {
        title = tit;
        subtitle = sub;
        body = bod;
    }

    /**
     * Stores every argument as given, null included.
     */
    public Article(String title, String subtitle, String body, String url) {
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.url = url;
    }

}
