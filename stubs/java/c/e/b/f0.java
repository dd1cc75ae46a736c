package c.e.b;

/** Stand-in for the obfuscated PDF library's phrase (not served): one line of text in one font, placed by c.e.b.q0.m. */
public class f0 {
    /** The text and its font. */
    public final String s;
    public final m font;

    /** The leading is not used: a phrase is set on one line. */
    public f0(float leading, String text, m font) {
        s = text == null ? "" : text;
        this.font = font == null ? m.DEFAULT : font;
    }
}
