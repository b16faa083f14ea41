// Stand-in for the Smart AdServer Display SDK's remote-log media node (the SDK is not served), written from the video
// layer's calls: the kinds of media it reports.
package com.smartadserver.android.library.components.remotelogger.node;

public final class SASLogMediaNode {

    /** The kind of media played. */
    public enum MediaType {
        VPAID,
    }

    /** The container the media came in. */
    public enum ContainerType {
        NONE,
        VAST,
    }
}
