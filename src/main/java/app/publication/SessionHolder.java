/*
 * Carries a context, which AuthProvidersCallback uses for preferences, a last sync time, and a
 * static shared instance slot.
 */
package app.publication;

import android.content.Context;

public final class SessionHolder {
    public static SessionHolder instance;

    public final Context context;
    public long lastSyncTime;

    public SessionHolder(Context context) {
        this.context = context;
    }
}
