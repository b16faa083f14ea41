// Stand-in for the Smart AdServer Display SDK's surface start task (the SDK is not served), written from its caller
// (VideoSurfaceTextureListener): once the video texture is available, the layer's player renders to it.
package com.smartadserver.android.library.ui;

import android.view.Surface;

public class SurfaceStartRunnable implements Runnable {
    private final SASNativeVideoLayer layer;

    public SurfaceStartRunnable(SASNativeVideoLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.isSurfaceStarted = true;
        SASNativeVideoLayer.SASSimpleExoPlayerHandler handler = layer.w;
        if (handler != null && layer.surfaceTexture != null) {
            handler.f.exoPlayer.setVideoSurface(new Surface(layer.surfaceTexture));
        }
    }
}
