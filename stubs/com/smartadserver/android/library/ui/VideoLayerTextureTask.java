// Stand-in for the Smart AdServer Display SDK's video texture task (the SDK is not served), written from its caller
// (VideoSurfaceTextureListener): the layer whose video texture it watches.
package com.smartadserver.android.library.ui;

public class VideoLayerTextureTask {
    public final SASNativeVideoLayer layer;

    public VideoLayerTextureTask(SASNativeVideoLayer layer) {
        this.layer = layer;
    }
}
