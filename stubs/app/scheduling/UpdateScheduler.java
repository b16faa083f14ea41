/* Stand-in for the IAB Open Measurement SDK (not served by any registry): only the members app/omid calls. */
package app.scheduling;

import android.os.Handler;
import android.os.Looper;

/** Runs the periodic visibility update while the app is in the foreground. */
public final class UpdateScheduler {
  public static Handler handler;
  public static final Runnable updateRunnable = () -> {};

  private UpdateScheduler() {}

  public static void start() {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
      handler.post(updateRunnable);
    }
  }
}
