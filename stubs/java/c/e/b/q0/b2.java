package c.e.b.q0;

import c.e.b.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the obfuscated PDF library's table cell (not served): elements stacked top-down
 * inside paddings, with a background and border sides.
 */
public class b2 implements Cloneable {

    /** Column settings: g is the cell's alignment (0 left, 1 centre, 2 right); its paragraphs and images keep their own. */
    public static class Column {
        public int g;
    }

    /** Border sides: 1 top, 2 bottom, 4 left, 8 right (15, a box, unless set; 0 none). */
    public int h = 15;
    /** Background colour (null: none). */
    public c.e.b.d o;
    /** Paddings: x top, y bottom, v left, w right; a value below 0 counts as 0, so nothing leaves its cell. */
    public float x = 2, y = 2, v = 2, w = 2;
    /** Whether the cell may grow past the height set by h(float) to fit its content. */
    public boolean B = true;
    /** Column span, cut to the columns left in the row. */
    public int D = 1;
    public Column t = new Column();
    float height;
    List<k> content = new ArrayList<>();

    /** Sets the height: the row is at least this tall (exactly, if B is false) and shrinking images fit inside it. */
    public void h(float value) {
        height = value;
    }

    /** Sets the cell's alignment (t.g). */
    public void d(int alignment) {
        t.g = alignment;
    }

    /** Adds a paragraph, an image, a line separator or a table below what the cell holds. */
    public void a(k element) {
        if (element != null) {
            content.add(element);
        }
    }

    /** A copy with the same settings and no content. */
    b2 copy() {
        try {
            b2 copy = (b2) clone();
            copy.t = new Column();
            copy.t.g = t.g;
            copy.content = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The content laid out in a cell cw wide. */
    List<k.Block> layout(float cw) {
        float inner = cw - Math.max(v, 0) - Math.max(w, 0);
        float hmax = height > 0 ? height - Math.max(x, 0) - Math.max(y, 0) : 0;
        List<k.Block> out = new ArrayList<>();
        for (k element : content) {
            out.addAll(element.layout(inner, hmax));
        }
        return out;
    }

    /** The cell's height with the laid-out content. */
    float height(List<k.Block> blocks) {
        float sum = Math.max(x, 0) + Math.max(y, 0);
        for (k.Block piece : blocks) {
            sum += piece.h;
        }
        return height <= 0 ? sum : B ? Math.max(height, sum) : height;
    }

    /** Draws the cell cw wide and rowH high with its top left corner at (left, top). */
    void draw(t0 canvas, float left, float top, float cw, float rowH, List<k.Block> blocks) {
        if (o != null) {
            canvas.fill(left, top - rowH, cw, rowH, o);
        }
        float at = top - Math.max(x, 0);
        for (k.Block piece : blocks) {
            piece.p.draw(canvas, left + Math.max(v, 0), at);
            at -= piece.h;
        }
        c.e.b.g0 box = new c.e.b.g0(left, top - rowH, left + cw, top);
        box.a(h);
        box.c(0.5f);
        canvas.a(box);
    }
}
