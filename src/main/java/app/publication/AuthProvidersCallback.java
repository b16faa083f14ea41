/*
 * Handles the result of an authentication-provider query. If the first element of the returned
 * JSON array is described as "AuthenticationProviderList", its Value string is saved under
 * "AuthenticationProviders" in the "login_prefs" shared preferences of the session's context.
 * Query errors are ignored, and JSON problems are printed, not thrown.
 */
package app.publication;

import android.content.SharedPreferences;

import com.ixtazo.twipe_sdk.old.api.RecurrentAndroidQuery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthProvidersCallback implements RecurrentAndroidQuery.ResultCallback {
    public final SessionHolder session;

    @Override
    public final void onError() {

    }

    public AuthProvidersCallback(SessionHolder session) {
        this.session = session;
    }

    @Override
    public final void onResult(Object response) {
        SessionHolder sessionService = this.session;
        // A null response or an empty array leaves the preferences unchanged. Only index 0 is read
        // and later entries are ignored.
        JSONArray authProviders = (JSONArray) response;
        if (authProviders != null) {
            try {
                if (authProviders.length() > 0) {
                    try {
                        JSONObject authProvider = authProviders.getJSONObject(0);
                        String description = authProvider.getString("Description");
                        String value = authProvider.getString("Value");
                        if (!(description == null || !description.equals("AuthenticationProviderList") || value == null)) {
                            // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously on the
                            // calling thread before returning.
                            SharedPreferences.Editor prefs = sessionService.context.getSharedPreferences("login_prefs", 0).edit();
                            prefs.putString("AuthenticationProviders", value);
                            prefs.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
