package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's encryption settings (not served): nothing here encrypts. */
public class d1 {
    /** Whether the metadata is encrypted too. */
    public boolean q = true;
}
