package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads library's ad listener (not served here). No ad runs, so nothing
 * fires onAdClosed(); the screens call it themselves where an ad would close.
 */
public abstract class AdListener {

    /**
     * Called when the ad closes.
     */
    public void onAdClosed() {
    }

}
