// Stand-in for the Smart AdServer Display SDK's logger (the SDK is not served).
package com.smartadserver.android.library.util.logging;

import android.util.Log;

public final class SASLog {
    private static final SASLog shared = new SASLog();

    /** The shared logger. */
    public static SASLog g() {
        return shared;
    }

    /** The shared logger (the video layer's name for it). */
    public static SASLog getSharedInstance() {
        return shared;
    }

    /** Logs a debug message of [tag]. */
    public void c(String tag, String message) {
        Log.d(tag, message);
    }

    /** Logs a debug message of [tag] (the video layer's name for it). */
    public void logDebug(String tag, String message) {
        c(tag, message);
    }

    /** Logs that an invalid ad load timeout was given (the SDK keeps its default). */
    public void d() {
        Log.w("SASLog", "Invalid ad load timeout: the default one is kept");
    }
}
