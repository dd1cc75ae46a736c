package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads library's ad request (not served here): it carries nothing.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }

    }

}
