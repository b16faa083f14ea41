/* Stand-in for the IAB Open Measurement SDK (not served by any registry): only the members app/omid calls. */
package app.logging;

/** Whether the SDK logs its debug messages. */
public final class LogConfig {
  public static boolean debug = false;

  private LogConfig() {}
}
