package c.e.b;

/** Stand-in for the obfuscated PDF library's bad-image exception (not served): image bytes it cannot read. */
public class c_2 extends RuntimeException {

    public c_2(String message) {
        super(message);
    }
}
