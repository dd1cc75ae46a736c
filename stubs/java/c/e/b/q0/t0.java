package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's content canvas (not served): drawing operators in a buffer. */
public class t0 {
    /** The operators drawn so far. */
    public g a = new g();
    /** The writer the canvas belongs to. */
    public e3 b;
    /** Ends an operator written by hand into a. */
    public final byte[] g = {'\n'};
    final i0 res;

    t0(e3 writer, i0 res) {
        b = writer;
        this.res = res;
    }

    /** Clears the canvas. */
    public void b() {
        a.reset();
    }

    /** Saves the graphics state. */
    public void o() {
        a.a("q\n");
    }

    /** Restores the graphics state. */
    public void m() {
        a.a("Q\n");
    }

    /** The resources the canvas draws with. */
    public i0 g() {
        return res;
    }

    /** Draws the border sides the rectangle selects. */
    public void a(c.e.b.g0 r) {
        float lx = Math.min(r.b, r.d), rx = Math.max(r.b, r.d), by = Math.min(r.c_4, r.e_3), ty = Math.max(r.c_4, r.e_3);
        float[][] sides = {{lx, ty, rx, ty}, {lx, by, rx, by}, {lx, by, lx, ty}, {rx, by, rx, ty}};
        for (int n = 0; n < 4; n++) {
            if ((r.sides & 1 << n) != 0) {
                line(sides[n][0], sides[n][1], sides[n][2], sides[n][3], r.colour, r.lineWidth);
            }
        }
    }

    /** Draws a form XObject with the matrix (m0 m1 m2 m3 m4 m5). */
    public void a(n0 form, float m0, float m1, float m2, float m3, float m4, float m5) {
        a.a("q " + nums(m0, m1, m2, m3, m4, m5) + " cm ");
        a.a(res.put(u1.XOBJECT, "Xf", form.ref).b);
        a.a(" Do Q\n");
    }

    /** Shows WinAnsi text (see c.e.b.m.enc) from (x, y), turned by deg; align 0, 1, 2 puts (x, y) at its left, centre, right. */
    public void text(String winAnsi, c.e.b.m font, float x, float y, float deg, int align) {
        if (winAnsi.isEmpty()) {
            return;
        }
        float off = -font.width(winAnsi) * (align == 1 ? 0.5f : align == 2 ? 1 : 0);
        double rad = Math.toRadians(deg);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        a.a(colour(font.colour, "rg") + " BT ");
        a.a(res.put(u1.z1, font.base(), b.font(font.base())).b);
        a.a(" " + nums(font.size) + " Tf " + nums(cos, sin, -sin, cos, x + off * cos, y + off * sin) + " Tm (");
        a.a(winAnsi.replaceAll("([()\\\\])", "\\\\$1"));
        a.a(") Tj ET\n");
    }

    /** Draws an image with its lower left corner at (x, y). */
    public void image(c.e.b.q img, float x, float y, float w, float h) {
        a.a("q " + nums(w, 0, 0, h, x, y) + " cm ");
        a.a(res.put(u1.XOBJECT, "Im", b.image(img)).b);
        a.a(" Do Q\n");
    }

    public void line(float x1, float y1, float x2, float y2, c.e.b.d colour, float width) {
        a.a(colour(colour, "RG") + " " + nums(width) + " w " + nums(x1, y1) + " m " + nums(x2, y2) + " l S\n");
    }

    public void fill(float x, float y, float w, float h, c.e.b.d colour) {
        a.a(colour(colour, "rg") + " " + nums(x, y, w, h) + " re f\n");
    }

    private static String colour(c.e.b.d colour, String op) {
        float[] rgb = colour == null ? new float[3] : colour.rgb;
        return nums(rgb[0], rgb[1], rgb[2]) + " " + op;
    }

    private static String nums(double... values) {
        StringBuilder out = new StringBuilder();
        for (double v : values) {
            out.append(out.length() == 0 ? "" : " ").append(z1.num(v));
        }
        return out.toString();
    }
}
