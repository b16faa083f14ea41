/* Stand-in for the IAB Open Measurement SDK (not served by any registry): only the members app/omid calls. */
package app.state;

/** Gives the SDK the views' states. */
public final class StateSource {
  public StateSource() {}
}
