package c.e.b.q0;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the obfuscated PDF library's array object (not served). */
public class o0 extends z1 {
    public List<z1> e = new ArrayList<>();

    public o0() {
    }

    /** A copy of another array. */
    public o0(o0 other) {
        e.addAll(other.e);
    }

    public int size() {
        return e.size();
    }

    public boolean isEmpty() {
        return e.isEmpty();
    }

    /** The item as stored (maybe a reference). */
    public z1 g(int n) {
        return e.get(n);
    }

    /** The item as stored, like g. */
    public z1 d(int n) {
        return g(n);
    }

    /** The item, resolved. */
    public z1 f(int n) {
        return o2.b(e.get(n));
    }

    /** The item as a dictionary, or null. */
    public y0 c(int n) {
        z1 v = f(n);
        return v instanceof y0 ? (y0) v : null;
    }

    public z1 remove(int n) {
        return e.remove(n);
    }

    public void a(int n, z1 v) {
        e.set(n, v);
    }

    public void a(z1 v) {
        e.add(v);
    }

    /** The rectangle as [left bottom right top]. */
    static o0 box(c.e.b.g0 r) {
        o0 box = new o0();
        for (float v : new float[] {Math.min(r.b, r.d), Math.min(r.c_4, r.e_3), Math.max(r.b, r.d), Math.max(r.c_4, r.e_3)}) {
            box.a(new w1(v));
        }
        return box;
    }

    @Override
    void w(g out) {
        out.a("[");
        for (z1 v : e) {
            v.w(out);
            out.a(" ");
        }
        out.a("]");
    }
}
