// Stand-in for the Smart AdServer Display SDK's Google mediation adapter (the SDK is not served): no ad is served.
package com.smartadserver.android.library.mediation.google;

/** The adapter's shared state. */
public class SASGoogleMobileAdsAdapterBase {

    /** The Google Mobile Ads SDK the adapter started (none here). */
    public static Object a;
}
