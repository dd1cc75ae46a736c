package c.e.a.a.b;

/**
 * Stand-in for a utility library's hash-code accumulator, under its obfuscated name (not served
 * here). Each value is folded into the running result a.
 */
public class a_2 {

    public int a = 17;

    /**
     * Folds in a double; 0.0 and -0.0 hash alike, because callers compare them with ==.
     */
    public a_2 a(double value) {
        long bits = value == 0.0 ? 0L : Double.doubleToLongBits(value);
        a = a * 37 + (int) (bits ^ (bits >>> 32));
        return this;
    }

}
