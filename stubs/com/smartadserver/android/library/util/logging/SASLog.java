// Stand-in for the Smart AdServer Display SDK's logger (the SDK is not served).
package com.smartadserver.android.library.util.logging;

import android.util.Log;

public final class SASLog {
    private static final SASLog shared = new SASLog();

    /** The shared logger. */
    public static SASLog g() {
        return shared;
    }

    /** Logs that an invalid ad load timeout was given (the SDK keeps its default). */
    public void d() {
        Log.w("SASLog", "Invalid ad load timeout: the default one is kept");
    }
}
