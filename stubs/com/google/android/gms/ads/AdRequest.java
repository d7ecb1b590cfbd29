package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdRequest (the ads service is not served): an empty request.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /** Builds an AdRequest. */
    public static final class Builder {
        /** Returns the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
