package session;

import android.content.Context;

import prefs.Util;

/**
 * Registers the server the reader's account talks to before a download opens its session.
 */
public final class AccountRegistrar {
    public final Context context;

    public AccountRegistrar(Context context) {
        this.context = context;
    }

    public void register(String baseUrl) {
        if (Util.getString(context, "UD_APIURL") == null) {
            Util.put(context, "UD_APIURL", baseUrl);
        }
    }
}
