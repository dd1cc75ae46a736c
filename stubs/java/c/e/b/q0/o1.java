package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's indirect reference (not served): an object number (generation 0). */
public class o1 extends z1 {
    /** Object number. */
    public int e;
    /** The object, when the writer knows it. */
    z1 target;

    o1(int number) {
        e = number;
    }

    /** The object referred to, or null. */
    z1 resolve() {
        return target;
    }

    @Override
    void w(g out) {
        out.a(e + " 0 R");
    }
}
