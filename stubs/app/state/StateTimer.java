/* Stand-in for the IAB Open Measurement SDK (not served by any registry): only the members app/omid calls. */
package app.state;

/** Times the state updates. */
public final class StateTimer {
  public StateTimer() {}
}
