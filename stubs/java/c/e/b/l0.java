package c.e.b;

/** Stand-in for the obfuscated PDF library's version information (not served). */
public class l0 {
    /** The library's name, looked for in an existing producer. */
    public String a = "Worksheet PDF";
    /** The full producer text. */
    public String d = "Worksheet PDF 1.0";

    public static l0 a() {
        return new l0();
    }
}
