// Stand-in for the Smart AdServer core SDK's utilities (the SDK is not served), written from the video layer's calls.
package com.smartadserver.android.library.coresdkdisplay.util;

import android.os.Handler;
import android.os.Looper;

public final class SCSUtil {

    private static Handler mainHandler;

    /** A handler of the main thread. */
    public static synchronized Handler b() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }
}
