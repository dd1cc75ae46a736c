/*
 * Integer rectangle from two corners, stored as given with no ordering or size checks.
 */
package app.model;

public class Rect {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public Rect(int x1, int y1, int x2, int y2) {
        left = x1;
        top = y1;
        right = x2;
        bottom = y2;
    }

}
