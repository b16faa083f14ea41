package app.inspector;

/**
 * Listener of the player's events, delivered through an {@link events.ListenerList}.
 */
public interface TaskRunner {

    /**
     * Called when the size of the video frames changes.
     */
    void onFrameSizeChanged(int width, int height);

    /**
     * The moment and the media an event refers to.
     */
    interface RunnerCallback {
    }
}
