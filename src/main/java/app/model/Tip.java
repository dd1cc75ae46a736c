package app.model;

public class Tip {

    public int priority;
    public String title;
    public String message;

    /**
     * Only priority, title and message are kept; the other arguments are dropped.
     */
    public Tip(int n, String title, String message, String note, int value, String extra) {
        priority = n;
        this.title = title;
        this.message = message;
    }

}
