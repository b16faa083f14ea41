// Stand-in for the Smart AdServer Display SDK's configuration (the SDK is not served): it keeps what the app sets; no ad is served.
package com.smartadserver.android.library.util;

import android.content.Context;

public final class SASConfiguration {
    private static final SASConfiguration shared = new SASConfiguration();

    /** The context the SDK was configured with; null until it is. */
    public Context g;

    /** Whether the SDK may read the device location. */
    public boolean a = true;

    /** The ad load timeout, in milliseconds. */
    public int h;

    /** The shared configuration. */
    public static SASConfiguration m() {
        return shared;
    }

    /** The shared configuration (the SDK's public name). */
    public static SASConfiguration getSharedInstance() {
        return shared;
    }

    /** Whether the SDK was configured. */
    public boolean isConfigured() {
        return g != null;
    }

    /** Configures the SDK for [siteId] (the stand-in serves no ad, so only the context is kept). */
    public void l(int siteId, Context context) {
        this.g = context.getApplicationContext();
    }
}
