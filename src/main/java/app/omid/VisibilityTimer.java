/*
 * Singleton foreground listener that records when the app last returned to the foreground. When
 * listenersRegistered is set, it hands each registered session its own copy of that time.
 */
package app.omid;

import com.android.billingclient.api.l0_2;

import java.util.Collections;
import java.util.Date;

import app.adsession.AdSession;

public final class VisibilityTimer implements ActivityLifecycleTracker.ForegroundListener {
  public l0_2 timeSource;
  public Date lastUpdate;
  public boolean foreground;
  public boolean listenersRegistered;
  public ActivityLifecycleTracker appStateMonitor;

  public static final VisibilityTimer instance;

  static {
    ActivityLifecycleTracker activityLifecycleTracker = new ActivityLifecycleTracker();
    instance = new VisibilityTimer();
    instance.timeSource = new l0_2();
    instance.appStateMonitor = activityLifecycleTracker;
  }

  @Override
  public final void onForegroundChanged(boolean foreground) {
    // Only a background-to-foreground transition refreshes the time.
    if (!this.foreground && foreground) {
      notifyTimeUpdated();
    }

    this.foreground = foreground;
  }

  public final void notifyTimeUpdated() {
    Date date = new Date();

    // A clock reading equal to or earlier than the stored time is ignored, so lastUpdate never
    // moves backward.
    if (lastUpdate == null || date.after(lastUpdate)) {
      lastUpdate = date;

      if (listenersRegistered) {
        for (AdSession session : Collections.unmodifiableCollection(OmidSessionRegistry.instance.sessions)) {
          Date start = lastUpdate;
          // Each session gets a clone, so changing it cannot alter lastUpdate or another session's
          // copy.
          Date d = start != null ? (Date) start
            .clone() : null;

          session.bridge.updateLastActivity(d);
        }
      }
    }
  }
}
