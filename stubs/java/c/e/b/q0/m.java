package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's text placer (not served). */
public class m {

    /** Shows the phrase on one line at (x, y), turned by deg; alignment 0, 1, 2 puts (x, y) at its left, centre, right. */
    public static void a(t0 canvas, int alignment, c.e.b.f0 phrase, float x, float y, float deg) {
        canvas.text(c.e.b.m.enc(phrase.s), phrase.font, x, y, deg, alignment);
    }
}
