// Stand-in for the Smart AdServer Display SDK's video ad (the SDK is not served), written from the video layer's calls
// (under both the obfuscated names and the readable ones the layer's files use). The stand-in loads no ad: it holds
// what is set in it.
package com.smartadserver.android.library.model;

public class SASNativeVideoAdElement extends SASAdElement {

    /** A media file of the ad. */
    public static class MediaFile {
        /** Its size, in bytes. */
        public int c;
    }

    /** The URL a click opens. */
    public String clickThroughUrl;

    /** The VPAID creative's parameters. */
    public String params;

    /** The media file played (null for a VPAID creative without one). */
    public MediaFile J;

    /** The media's URL. */
    public String I;

    /** The media's width and height, in pixels. */
    public int L;
    public int M;

    /** The video's duration, in milliseconds (0 while unknown). */
    public int b0;

    /** The media's bitrate, in kbit/s. */
    public int x0;

    /** The radius of the blur of the frame shown behind the controls (0: no blur). */
    public int blurRadius;

    /** How much the captured frame is scaled down: without blur or with a small one, and with a large one. */
    public int scaleLow = 1;
    public int scaleHigh = 1;

    /** How much (in percent) and in which color the captured frame is dimmed. */
    public int dimPercent;
    public int dimColor;

    public int getDurationMs() {
        return b0;
    }

    public void setDurationMs(int durationMs) {
        b0 = durationMs;
    }

    /** Whether the video can be played again: it has a media to play. */
    public boolean canReplay() {
        return I != null || params != null;
    }
}
