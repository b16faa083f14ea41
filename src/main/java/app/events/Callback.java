/*
 * Single-method callback whose onDone reports that some work has finished.
 */
package app.events;

public interface Callback
{
    void onDone();
}
