package c.e.b;

/** Stand-in for the obfuscated PDF library's rectangle (not served): two corners and the sides to draw as a border. */
public class g0 {
    /** Left x, bottom y, right x and top y (t0.a(g0) also takes them the other way round). */
    public float b, c_4, d, e_3;
    /** Border sides to draw: 1 top, 2 bottom, 4 left, 8 right. */
    public int sides;
    /** Border colour (black when not set). */
    public c.e.b.d colour;
    /** Border width. */
    public float lineWidth = 1;

    public g0(float left, float bottom, float right, float top) {
        b = left;
        c_4 = bottom;
        d = right;
        e_3 = top;
    }

    /** Adds border sides (1, 2, 4, 8). */
    public void a(int side) {
        sides |= side;
    }

    public void b(c.e.b.d borderColour) {
        colour = borderColour;
    }

    public void c(float width) {
        lineWidth = width;
    }

    /** Sets the left x. */
    public void d(float v) {
        b = v;
    }

    /** Sets the bottom y. */
    public void e(float v) {
        c_4 = v;
    }

    /** Sets the right x. */
    public void f(float v) {
        d = v;
    }

    /** Sets the top y. */
    public void g(float v) {
        e_3 = v;
    }
}
