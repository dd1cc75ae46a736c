package c.e.b;

/** Stand-in for the obfuscated PDF library's colour (not served): an RGB colour with components from 0 to 1. */
public class d {
    /** Black. */
    public static final d d = new d(0, 0, 0);
    /** White. */
    public static final d c_4 = new d(1, 1, 1);

    /** Red, green and blue, each 0 to 1. */
    public final float[] rgb;

    protected d(float red, float green, float blue) {
        rgb = new float[] {red, green, blue};
    }
}
