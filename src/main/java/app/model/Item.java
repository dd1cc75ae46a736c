/*
 * Named entry with an enabled flag and a count. The two-argument constructor leaves count at 0.
 */
package app.model;

public class Item {

    public String name;
    public boolean enabled;
    public int count;

    public Item(String lbl, boolean rec) {
        name = lbl;
        enabled = rec;
    }

    public Item(String txt, boolean flg, int val) {
        name = txt;
        enabled = flg;
        count = val;
    }

}
