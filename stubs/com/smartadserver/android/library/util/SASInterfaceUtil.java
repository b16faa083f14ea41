// Stand-in for the Smart AdServer Display SDK's interface utilities (the SDK is not served), written from the video
// layer's calls.
package com.smartadserver.android.library.util;

import android.content.Context;

public final class SASInterfaceUtil {

    /** The interface's orientation (the Configuration.ORIENTATION_ values: 0 while undefined). */
    public static int getInterfaceState(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
