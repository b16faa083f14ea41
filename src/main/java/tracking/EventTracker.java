package tracking;

import android.content.Context;

import java.util.HashMap;

/** The app's event tracker; its {@link ParamsProvider}s add their parameters to each event. */
public final class EventTracker {
    /** The tracker in use, once the app has made it. */
    public static EventTracker instance;

    /** Gives the parameters it adds to each tracked event. */
    public interface ParamsProvider {
        HashMap collectEventParams(Context context);
    }
}
