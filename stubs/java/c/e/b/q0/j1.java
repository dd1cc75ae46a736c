package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's graphics-state dictionary (not served): a /Type /ExtGState dictionary. */
public class j1 extends y0 {

    public j1() {
        super(u1.EXTGSTATE);
    }
}
