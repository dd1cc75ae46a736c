package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's stream read from a file (not served). */
public class g0 extends x2 {

    g0(byte[] data) {
        super(data);
    }
}
