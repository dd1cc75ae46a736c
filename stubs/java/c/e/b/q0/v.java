package c.e.b.q0;

/** Stand-in for the obfuscated PDF library's grey colour (not served). */
public class v extends c.e.b.d {

    /** Grey from 0 (black) to 1 (white). */
    public v(float grey) {
        super(grey, grey, grey);
    }
}
