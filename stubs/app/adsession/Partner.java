/* Stand-in for the IAB Open Measurement SDK (not served by any registry): only the members app/omid calls. */
package app.adsession;

/** The integration partner an ad session is measured for. */
public final class Partner {
}
