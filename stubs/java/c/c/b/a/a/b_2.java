package c.c.b.a.a;

/**
 * Stand-in for the ads library's ad-listener base, under its obfuscated name (not served here).
 * No ad runs, so nothing fires a(); the screens call a() themselves where an ad would close.
 */
public abstract class b_2 {

    /**
     * Called when the ad closes.
     */
    public void a() {
    }

}
