package c.e.b;

/** Stand-in for the obfuscated PDF library's document exception (not served): checked, raised on misuse of a document. */
public class j extends Exception {

    public j(String message) {
        super(message);
    }
}
