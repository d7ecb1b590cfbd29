package com.google.android.gms.ads.internal;

/**
 * Stand-in for the ads SDK's internal singletons (the ads SDK is not served): nothing to set up
 * before a web view is made.
 */
public final class zzq {
    public static void zzkr() {
    }
}
