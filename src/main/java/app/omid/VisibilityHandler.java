/*
 * Lazily created singleton that starts the update scheduler when the app comes to the foreground
 * and cancels it when the app goes to the background.
 */
package app.omid;

import android.os.Handler;

import app.scheduling.UpdateScheduler;
import app.state.LifecycleBridge;
import app.state.StateListener;
import app.state.StateSource;
import app.state.StateTimer;

public final class VisibilityHandler implements ActivityLifecycleTracker.ForegroundListener, StateListener {
  public static VisibilityHandler instance;

  public final LifecycleBridge lifecycleBridge;
  public final StateSource stateSource;
  public OmidSessionRegistry sessionRegistry;
  public StateTimer timer;

  public float volume;

  public static VisibilityHandler getInstance() {
    // The first call builds fresh state and lifecycle objects; later calls return the same
    // instance.
    if (instance == null) {
      LifecycleBridge newLifecycleBridge = new LifecycleBridge();
      StateSource newStateSource = new StateSource();
      instance = new VisibilityHandler(newStateSource, newLifecycleBridge);
    }

    return instance;
  }

  @Override
  public void onForegroundChanged(boolean foreground) {
    if (foreground) {
      UpdateScheduler.start();
    }
    else {
      // Cancels the pending update runnable and clears the shared handler; if no handler is set,
      // nothing happens.
      Handler handler = UpdateScheduler.handler;

      if (handler != null) {
        handler.removeCallbacks(UpdateScheduler.updateRunnable);
        UpdateScheduler.handler = null;
      }
    }
  }

  /**
   * Volume starts at 0; sessionRegistry and timer are left unset here.
   */
  public VisibilityHandler(StateSource stateSource, LifecycleBridge lifecycleBridge) {
    this.volume = 0.0F;
    this.stateSource = stateSource;
    this.lifecycleBridge = lifecycleBridge;
  }
}
