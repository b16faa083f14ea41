// Stand-in for the Smart AdServer core SDK's constants (the SDK is not served), written from the video layer's calls:
// the video events its tracking is told about.
package com.smartadserver.android.library.coresdkdisplay.util;

public final class SCSConstants {

    /** A video event the layer tracks. */
    public enum VideoEvent {
        LOADED,
        START,
        FIRST_QUARTILE,
        MIDPOINT,
        THIRD_QUARTILE,
        PAUSE,
        RESUME,
        REWIND,
    }
}
