package c.e.b;

import c.e.b.q0.t3.b_2;

import java.util.List;

/** Stand-in for the obfuscated PDF library's chunk (not served): text in a font, an image or a line separator. */
public class f implements k {
    String s;
    m font;
    q img;
    float dx, dy;
    b_2 sep;

    /** An inline image moved by (dx, dy) from its place on the line. */
    public f(q image, float dx, float dy) {
        img = image;
        this.dx = dx;
        this.dy = dy;
    }

    /** Text; a null font takes the paragraph's. */
    public f(String text, m font) {
        s = text;
        this.font = font;
    }

    /** A line separator; it is drawn as a full-width rule whatever the flag. */
    public f(b_2 separator, boolean flag) {
        sep = separator;
    }

    @Override
    public List<Block> layout(float w, float hmax) {
        e0 paragraph = new e0();
        paragraph.add(this);
        return paragraph.layout(w, hmax);
    }
}
