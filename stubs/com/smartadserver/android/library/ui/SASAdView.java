// Stand-in for the Smart AdServer Display SDK's ad view (the SDK is not served), written from the calls of its video
// layer (SASNativeVideoLayer's files): the container the layer plays in. It loads no ad.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.smartadserver.android.library.util.logging.SASLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SASAdView extends FrameLayout {

    /** Told when the ad view's renderer crashed; answers whether it handled it. */
    public interface OnCrashListener {
        boolean onCrash();
    }

    /** A change of the view's state. */
    public static class StateChangeEvent {
        /** The new state (0: expanded). */
        public int a;

        public StateChangeEvent(int state) {
            this.a = state;
        }
    }

    /** Told about the view's state changes. */
    public interface OnStateChangeListener {
        void a(StateChangeEvent stateChangeEvent);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final boolean interstitial;

    private OnCrashListener onCrashListener;

    /** The listeners of the state changes. */
    public final List<OnStateChangeListener> h = new ArrayList<>();

    /** The container the view expands in (null while not expanded). */
    public ViewGroup expandParentContainer;

    /** The padding kept around the expanded view: left, top, right, bottom. */
    public final int[] neededPadding = new int[4];

    public SASAdView(Context context, boolean interstitial) {
        super(context);
        this.interstitial = interstitial;
    }

    /** Runs [runnable] on the main thread: now when on it, else posted, waiting for it to have run when [wait]. */
    public static void executeOnUIThread(boolean wait, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        if (!wait) {
            mainHandler.post(runnable);
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        mainHandler.post(() -> {
            try {
                runnable.run();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** [executeOnUIThread] under its obfuscated name. */
    public static void s(boolean wait, Runnable runnable) {
        executeOnUIThread(wait, runnable);
    }

    public boolean isInterstitial() {
        return interstitial;
    }

    public OnCrashListener getOnCrashListener() {
        return onCrashListener;
    }

    /** Whether the view shows on screen. */
    public boolean isViewable() {
        return isShown() && getGlobalVisibleRect(new Rect());
    }

    /** Reports a video event of the ad (1: pause, 2: resume, 3: rewind). */
    public void fireVideoEvent(int event) {
        SASLog.g().c("SASAdView", "video event " + event);
    }

    /** Closes the ad: the view leaves its parent. */
    public void close() {
        executeOnUIThread(false, () -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        });
    }
}
