package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's number object (not served). */
public class w1 extends z1 {
    public double e;

    public w1(float v) {
        e = v;
    }

    public w1(int v) {
        e = v;
    }

    @Override
    void w(g out) {
        out.a(num(e));
    }
}
