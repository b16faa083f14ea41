/*
 * Tracks whether the app is in the foreground from activity start and stop callbacks, and reports
 * changes. A start marks the app foreground, while a stop rechecks process importance and the
 * hasWindowFocus hook. When enabled is set, each change goes first to the overridable
 * onForegroundChanged hook and then to the optional listener.
 */
package app.omid;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
  /**
   * When false, the foreground flag is still updated but no change is reported.
   */
  public boolean enabled;
  public boolean foreground;
  public ForegroundListener listener;

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    return;
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
  }

  @Override
  public final void onActivityPaused(Activity activity) {
  }

  @Override
  public final void onActivityResumed(Activity activity) {
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    // Only a background-to-foreground transition reports; further starts while already foreground
    // do nothing.
    if (!foreground) {
      foreground = true;

      if (enabled) {
        onForegroundChanged(true);
        // Copied to a local so the null check and the call use the same reference.
        ForegroundListener foregroundListener = listener;

        if (foregroundListener != null) {
          foregroundListener.onForegroundChanged(true);
        }
      }
    }
  }

  @Override
  public final void onActivityStopped(Activity activity) {
    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();

    ActivityManager.getMyMemoryState(runningAppProcessInfo);

    boolean appInForeground = true;

    // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
    if (runningAppProcessInfo.importance != 100) {
      // Below foreground importance, the app still counts as foreground if the hook reports a
      // focused window; the base hook returns false.
      if (!hasWindowFocus()) {
        appInForeground = false;
      }
    }

    if (foreground != appInForeground) {
      foreground = appInForeground;

      if (enabled) {
        onForegroundChanged(appInForeground);

        ForegroundListener foregroundListener = listener;

        if (foregroundListener != null) {
          foregroundListener.onForegroundChanged(appInForeground);
        }
      }
    }
  }

  public boolean hasWindowFocus() {
    return false;
  }

  public void onForegroundChanged(boolean foreground) {
    return;
  }

  public interface ForegroundListener {
    void onForegroundChanged(boolean foreground);
  }
}
