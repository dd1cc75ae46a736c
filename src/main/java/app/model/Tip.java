package app.model;

public class Tip {

    public int setId;
    public String title;
    public String tableName;

    /**
     * Only the set id, title and table name are kept; the other arguments are dropped.
     */
    public Tip(int id, String title, String table, String note, int value, String extra) {
        setId = id;
        this.title = title;
        tableName = table;
    }

}
