package c.e.b.n0;

/** Stand-in for the obfuscated PDF library's messages (not served). */
public class a_2 {

    /** The message for a key: its words, e.g. "field flattening is not supported in append mode". */
    public static String a(String key) {
        return key.replace('.', ' ');
    }
}
