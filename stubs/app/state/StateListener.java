/* Stand-in for the IAB Open Measurement SDK (not served by any registry): only the members app/omid calls. */
package app.state;

/** Told of the views' state changes. */
public interface StateListener {}
