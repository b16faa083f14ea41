/* Stand-in for the IAB Open Measurement SDK (not served by any registry): only the members app/omid calls. */
package app.adsession;

/** The integration partner an ad session is measured for (name and version). */
public final class Partner {
  public final String name;
  public final String version;

  public Partner(String name, String version) {
    this.name = name;
    this.version = version;
  }
}
