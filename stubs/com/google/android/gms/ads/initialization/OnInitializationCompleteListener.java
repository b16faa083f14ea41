// Stand-in for the Google Mobile Ads SDK (not served by any registry): written from its callers in this project; it loads no ads.
package com.google.android.gms.ads.initialization;

/** Told when the ads SDK has started. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
