// Stand-in for the Smart AdServer Display SDK's video layer (the SDK is not served), written from the calls of the
// layer's closures in src/main/java (com/smartadserver/android/library/ui): the members they call, under both the
// obfuscated names and the readable ones those files use (a readable name reads the same field: adView is a0, lock x,
// controlsLayer o, playerHandler w, webView i0, trackingEventManager h0, remoteLoggerManager m0, adElement c0, soundOn
// is !K). Its player handler plays with ExoPlayer (served); tracking and remote logging send nothing, they log. Nothing
// in the app creates a layer: the app's ads are the placeholder ads of SASBannerView and SASInterstitialManager.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.view.TextureView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.smartadserver.android.library.components.remotelogger.node.SASLogMediaNode;
import com.smartadserver.android.library.coresdkdisplay.util.SCSConstants;
import com.smartadserver.android.library.model.SASNativeVideoAdElement;
import com.smartadserver.android.library.util.logging.SASLog;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class SASNativeVideoLayer extends RelativeLayout {

    private static final String TAG = "SASNativeVideoLayer";

    /** The ExoPlayer a handler plays with, under the names the layer's files call. */
    public static class VideoPlayer {
        public final ExoPlayer exoPlayer;

        public VideoPlayer(ExoPlayer exoPlayer) {
            this.exoPlayer = exoPlayer;
        }

        public void setMediaItems(List<MediaItem> mediaItems) {
            exoPlayer.setMediaItems(mediaItems);
        }

        public void prepare() {
            exoPlayer.prepare();
        }

        /** Plays when ready, or pauses. */
        public void w(boolean playWhenReady) {
            exoPlayer.setPlayWhenReady(playWhenReady);
        }

        /** Stops. */
        public void A() {
            exoPlayer.stop();
        }

        /** Releases the player. */
        public void r() {
            exoPlayer.release();
        }

        /** The playback position, in milliseconds. */
        public long currentPosition() {
            return exoPlayer.getCurrentPosition();
        }

        /** Seeks from [fromMs] (the position the seek leaves) to [toMs]. */
        public void seekTo(long fromMs, long toMs) {
            SASLog.g().c(TAG, "seek from " + fromMs + " ms to " + toMs + " ms");
            exoPlayer.seekTo(toMs);
        }
    }

    /** The layer's player: an ExoPlayer, and whether it plays (b) or is paused (c). */
    public class SASSimpleExoPlayerHandler {
        public final SASNativeVideoLayer layer = SASNativeVideoLayer.this;
        public final VideoPlayer f;
        public boolean b;
        public boolean c;

        public SASSimpleExoPlayerHandler() {
            f = new VideoPlayer(new ExoPlayer.Builder(getContext()).build());
        }

        public boolean isPlaying() {
            return b;
        }

        public boolean isPaused() {
            return c;
        }

        public VideoPlayer getPlayer() {
            return f;
        }
    }

    /** What the layer keeps of the VPAID creative's events. */
    public class VPAIDJSBridge {
        public final SASNativeVideoLayer layer = SASNativeVideoLayer.this;
        public boolean isPaused;
        public final Set<SCSConstants.VideoEvent> sentEvents = EnumSet.noneOf(SCSConstants.VideoEvent.class);
    }

    /** Tracks the video events of an ad, each once (it sends nothing: it logs them). */
    public static class TrackingEventManager {
        private final SASNativeVideoAdElement adElement;
        private final boolean vpaid;
        private final Set<SCSConstants.VideoEvent> tracked = EnumSet.noneOf(SCSConstants.VideoEvent.class);

        public TrackingEventManager(SASNativeVideoAdElement adElement, boolean vpaid) {
            this.adElement = adElement;
            this.vpaid = vpaid;
        }

        public synchronized void trackVideoEvent(SCSConstants.VideoEvent event) {
            if (tracked.add(event)) {
                SASLog.g().c(TAG, "track " + event + (vpaid ? " (VPAID)" : "") + " of " + adElement.I);
            }
        }

        /** [trackVideoEvent] under its obfuscated name. */
        public void b(SCSConstants.VideoEvent event) {
            trackVideoEvent(event);
        }
    }

    /** Reports the media played (it sends nothing: it logs them). */
    public static class RemoteLoggerManager {
        /** When the ad started loading. */
        public Date startDate = new Date();

        public void r(SASNativeVideoAdElement adElement, SASLogMediaNode.MediaType mediaType,
                SASLogMediaNode.ContainerType containerType, String url, long size, int width, int height,
                int durationMs, int bitrate) {
            SASLog.g().c(TAG, "media " + mediaType + " in " + containerType + ": " + url + ", " + size + " bytes, "
                    + width + "x" + height + ", " + durationMs + " ms, " + bitrate + " kbit/s, loaded in "
                    + (System.currentTimeMillis() - startDate.getTime()) + " ms");
        }
    }

    /** The last playback position and duration seen, in milliseconds (-1: none). */
    public static class ProgressMonitorTask {
        public long lastDuration = -1;
        public long lastPosition = -1;
    }

    public final SASAdView a0;
    public final SASNativeVideoAdElement c0;
    public final SASNativeVideoControlsLayer o;
    public final Object x = new Object();
    public SASSimpleExoPlayerHandler w;
    public WebView i0;
    public TrackingEventManager h0;
    public final RemoteLoggerManager m0 = new RemoteLoggerManager();

    /** The container of the video and of the VPAID creative's web view. */
    public final ViewGroup l;

    /** The screen orientation requested. */
    public int Q = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /** Whether the video is muted. */
    public boolean K;

    /** Whether the controls are hidden. */
    public boolean j0;

    /** The layer's listener of the ad view's state. */
    public SASAdView.OnStateChangeListener f0;

    public boolean isStarted;
    public boolean isEnded;
    public boolean isLoaded;
    public boolean isWaitingForStart;
    public boolean isReplayPending;
    public String errorMessage;

    public final Object progressLock = new Object();
    public final ProgressMonitorTask progressMonitorTask = new ProgressMonitorTask();

    /** The video, the frame captured from it (shown blurred behind the overlay), and the overlay. */
    public final View videoView;
    public final ImageView imageView;
    public final View overlayView;
    public int videoWidth;
    public int videoHeight;
    public SurfaceTexture surfaceTexture;
    public boolean isSurfaceStarted;
    public boolean isForceTextureUpdate;
    public boolean isCaptureEnabled;
    public long lastFrameTime;
    public Bitmap frameBitmap;
    public Bitmap blurBitmap;
    public Canvas canvas;
    public RenderScript renderScript;
    public Allocation blurInput;
    public Allocation blurOutput;
    public ScriptIntrinsicBlur blurScript;

    public SASNativeVideoLayer(Context context, SASAdView adView, SASNativeVideoAdElement adElement) {
        super(context);
        this.a0 = adView;
        this.c0 = adElement;
        LayoutParams fill = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        l = new RelativeLayout(context);
        addView(l, fill);
        videoView = new TextureView(context);
        l.addView(videoView, new LayoutParams(fill));
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(fill));
        overlayView = new View(context);
        addView(overlayView, new LayoutParams(fill));
        o = new SASNativeVideoControlsLayer(context);
        addView(o, new LayoutParams(fill));
    }

    public Object getLock() {
        return x;
    }

    public SASAdView getAdView() {
        return a0;
    }

    public SASNativeVideoAdElement getAdElement() {
        return c0;
    }

    public SASNativeVideoControlsLayer getControlsLayer() {
        return o;
    }

    public SASSimpleExoPlayerHandler getPlayerHandler() {
        return w;
    }

    public WebView getWebView() {
        return i0;
    }

    public void setWebView(WebView webView) {
        i0 = webView;
    }

    public TrackingEventManager getTrackingEventManager() {
        return h0;
    }

    public void setTrackingEventManager(TrackingEventManager trackingEventManager) {
        h0 = trackingEventManager;
    }

    public RemoteLoggerManager getRemoteLoggerManager() {
        return m0;
    }

    public boolean getSoundOn() {
        return !K;
    }

    public void setSoundOn(boolean soundOn) {
        K = !soundOn;
    }

    /** A tracking manager of [layer]'s ad. */
    public static TrackingEventManager newTrackingManager(SASNativeVideoLayer layer, boolean vpaid) {
        return new TrackingEventManager(layer.c0, vpaid);
    }

    /** Whether [layer]'s video should be muted. */
    public static boolean a(SASNativeVideoLayer layer) {
        return layer.K;
    }

    /** Skips [layer]'s video to its end: the creative goes, the action layer shows. */
    public static void b(SASNativeVideoLayer layer) {
        layer.isEnded = true;
        if (layer.i0 != null) layer.i0.setVisibility(GONE);
        layer.o.setPlaying(false);
        layer.o.setActionLayerVisible(true);
    }

    /** Keeps the screen on while [layer] plays. */
    public static void c(SASNativeVideoLayer layer, boolean keepScreenOn) {
        SASAdView.executeOnUIThread(false, () -> layer.setKeepScreenOn(keepScreenOn));
    }

    /** Sizes [layer] to [width] x [height] pixels; -1 keeps a dimension. */
    public static void e(SASNativeVideoLayer layer, int width, int height) {
        ViewGroup.LayoutParams params = layer.getLayoutParams();
        if (params == null) params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (width >= 0) params.width = width;
        if (height >= 0) params.height = height;
        layer.setLayoutParams(params);
    }

    /** How long [layer]'s expansion is animated, in milliseconds. */
    public static long f(SASNativeVideoLayer layer) {
        return layer.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    /** Where [adView] lies in [container]: x, y (less [topPadding]), width, height, in pixels. */
    public static int[] l(SASAdView adView, ViewGroup container, int topPadding) {
        int[] view = new int[2];
        int[] parent = new int[2];
        adView.getLocationOnScreen(view);
        if (container != null) container.getLocationOnScreen(parent);
        return new int[] {view[0] - parent[0], view[1] - parent[1] - topPadding, adView.getWidth(), adView.getHeight()};
    }

    /** Shows whether the video plays. */
    public void s(boolean playing) {
        o.setPlaying(playing);
    }

    /** Mutes or unmutes the player ([logged]: the change is logged). */
    public void q(boolean muted, boolean logged) {
        K = muted;
        if (w != null) w.f.exoPlayer.setVolume(muted ? 0f : 1f);
        if (logged) SASLog.g().c(TAG, muted ? "muted" : "unmuted");
    }

    /** The video's duration became known, in milliseconds. */
    public void g(int durationMs) {
        synchronized (progressLock) {
            progressMonitorTask.lastDuration = durationMs;
        }
    }

    /** The video played to its end. */
    public void i() {
        isEnded = true;
        o.setPlaying(false);
        o.setSkipEnabled(true);
        o.setActionLayerVisible(c0.canReplay());
    }

    /** Shows the player's position on the controls. */
    public void updateProgress() {
        SASSimpleExoPlayerHandler handler = w;
        if (handler == null) return;
        long position = handler.f.currentPosition();
        long duration = handler.f.exoPlayer.getDuration();
        synchronized (progressLock) {
            progressMonitorTask.lastPosition = position;
            if (duration > 0) progressMonitorTask.lastDuration = duration;
        }
        SASAdView.executeOnUIThread(false, () -> o.setCurrentPosition((int) position));
    }

    /** Hides the action layer and shows the controls as the player is. */
    public void resetControls() {
        o.setActionLayerVisible(false);
        o.setVisibility(j0 ? GONE : VISIBLE);
        o.setPlaying(w != null && w.b);
    }

    /** Plays the video again. */
    public void restartPlayback() {
        isEnded = false;
        isStarted = true;
        if (w != null) {
            w.f.w(true);
            w.b = true;
            w.c = false;
        }
        o.setPlaying(true);
    }

    public void togglePlayPause() {
        SASSimpleExoPlayerHandler handler = w;
        if (handler == null) return;
        boolean play = !handler.b;
        handler.f.w(play);
        handler.b = play;
        handler.c = !play;
        o.setPlaying(play);
    }

    /** Opens [url] in the app it belongs to ([isClick]: a click of the ad, logged). */
    public void openUrl(String url, boolean isClick) {
        if (isClick) SASLog.g().c(TAG, "click to " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /** Seeks the player to [positionMs] ([resume]: playing from there). */
    public void setPlaybackPosition(int positionMs, boolean resume) {
        SASSimpleExoPlayerHandler handler = w;
        if (handler == null) return;
        handler.f.seekTo(handler.f.currentPosition(), positionMs);
        if (resume && !handler.b) togglePlayPause();
    }
}
