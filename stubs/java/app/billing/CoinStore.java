package app.billing;

import android.content.Context;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here: no purchase is ever
 * made, so it answers unpaid. Only a test may set a paid answer, to follow what the app does
 * with one.
 */
public class CoinStore {

    private static boolean paidForTest;

    /**
     * Asks for a product; true only when it was paid.
     */
    public static boolean purchase(Context context, String product) {
        return paidForTest;
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

}
