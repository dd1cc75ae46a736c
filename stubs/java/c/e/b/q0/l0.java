package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's language object (not served): a language tag string such as "en". */
public class l0 extends y2 {

    public l0(String tag) {
        super(tag);
    }
}
