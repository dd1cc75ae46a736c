package app.model;

public class Label {

    public int setId;
    public String text;
    public String tableName;

    /**
     * Stores the set id, title and set table with no checks.
     */
    public Label(int id, String txt, String table) {
        setId = id;
        text = txt;
        tableName = table;
    }

}
