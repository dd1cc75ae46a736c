package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's appearance (not served): a form XObject drawn by t0.a(n0, ...). */
public class n0 {
    final o1 ref;

    public n0(o1 form) {
        ref = form;
    }
}
