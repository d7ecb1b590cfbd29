package com.google.android.gms.ads.internal;

/**
 * Stand-in for the ads SDK's internal listener (the ads SDK is not served): the listener that
 * WebViewLoader hands to new web views.
 */
public interface zza {
}
