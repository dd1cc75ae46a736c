package c.e.b;

/** Stand-in for the obfuscated PDF library's page sizes (not served). */
public class d0 {
    /** A4, 595 by 842 points. */
    public static final g0 b = new g0(0, 0, 595, 842);
}
