package startup;

import android.content.Context;

import exceptions.DownloadException;
import session.SessionManager;

/**
 * Work started by {@link config.TwipeSdk} on a background thread once the database holder exists: opens the Twipe session.
 */
public final class SdkInitializer {
    public final Context context;

    public SdkInitializer(Context context) {
        this.context = context;
    }

    public final void run() {
        try {
            new SessionManager(context).openSession();
        } catch (DownloadException e) {
            e.printStackTrace();
        }
    }
}
