/* Stand-in for the IAB Open Measurement SDK (not served by any registry): only the members app/omid calls. */
package app.state;

/** Hands the SDK the app's lifecycle. */
public final class LifecycleBridge {
  public LifecycleBridge() {}
}
