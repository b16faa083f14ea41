/*
 * Checks a subscription with the session service in three ways: re-validating the stored
 * SubscriptionID, validating a token through a GET request, and validating an email and password.
 * Each accepts a Status of success or succes in any letter case. On success the subscription is
 * saved, either straight into the login_prefs file or through LoginPrefs.saveSubscription. On
 * failure, a StatusMessage of E21 clears the stored subscription before a DownloadException is
 * thrown. A null reply changes nothing, and a JSONException while reading a reply is printed and
 * not rethrown, so the caller sees a normal return.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.old.api.ApiService;
import com.ixtazo.twipe_sdk.old.api.RecurrentAndroidQuery;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import config.TwipeConfig;
import prefs.Util;
import exceptions.DownloadException;
import app.publication.LoginPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubscriptionManager {

    public final Context context;

    public SubscriptionManager(Context context) {
        this.context = context;
    }

    /**
     * The request body is the object from getSessionInfo plus the stored SubscriptionID, which is
     * 0 when none has been saved, and a fixed SubscriptionType string.
     */
    public final void validateStoredSubscription() throws DownloadException {
        final ApiService apiService = new ApiService(context);
        try {
            JSONObject sessionData = apiService.getSessionInfo();
            final int storedSubscriptionId = context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).getInt("SubscriptionID", 0);
            sessionData.put("SubscriptionId", storedSubscriptionId);
            sessionData.put("SubscriptionType", "GOOGLE");

            JSONObject res = apiService.postEntity(sessionData, TwipeConfig.getInstance().apiConfiguration.baseUrl, "Session/SessionService.svc/json/Validate_Subscription");

            if (res != null) {
                String status = res.getString("Status");
                if (status.equalsIgnoreCase("success") || status.equalsIgnoreCase("succes")) {

                    int subscriptionID = res.getInt("SubscriptionID");
                    String subscriptionType = res.getString("SubscriptionType");
                    // On success the returned id and type replace the stored ones and LoggedIn is
                    // set, all committed synchronously.
                    SharedPreferences.Editor editor = context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).edit();
                    editor.putInt("SubscriptionID", subscriptionID);
                    editor.putString("SubscriptionType", subscriptionType);
                    editor.putBoolean("LoggedIn", true);
                    editor.commit();

                } else {
                    String mStatusMessage = res.getString("StatusMessage");
                    if (mStatusMessage != null && mStatusMessage.equalsIgnoreCase("E21"))
                        LoginPrefs.clearSubscription(context);
                    // The exception text joins StatusMessage and Status with a dash; for example,
                    // StatusMessage E21 and Status error give E21 - error.
                    throw new DownloadException(res.getString("StatusMessage") + " - " + res.getString("Status"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the token and the current session, user and app identifiers as query parameters of a
     * GET URL, and saves the subscription when the reply reports success.
     */
    public final void validateSubscriptionToken(String token, String authenticationProvider) throws DownloadException {

        // UD_APIURL is seeded with the configured base URL when no value has been stored yet; the
        // request below always uses the configured base URL.
        if (Util.getString(context, "UD_APIURL") == null)
            Util.put(context, "UD_APIURL", TwipeConfig.getInstance().apiConfiguration.baseUrl);

        context.getResources().getString(R.string.advertise_livenews_url);


        // A version that cannot be read is sent as an empty value, and the request still goes
        // ahead.
        String app_ver = "";
        try {
            app_ver = this.context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            app_ver = "";
        }

        try {

            // SessionId comes through Util, while UserId is read straight from the ds-prefs file
            // with 0 as the default; parameter values are appended exactly as they are.
            String urlString = TwipeConfig.getInstance().apiConfiguration.baseUrl + "Session/SessionService.svc/json/ValidateSubscriptionToken?" +
                    "SubscriptionToken=" + token +
                    "&SessionId=" + Util.getInt(context, "UD_SESSION_ID") +
                    "&UserId=" + context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).getInt("UD_USER_ID", 0) +
                    "&DownloadToken=" + TwipeConfig.getInstance().apiConfiguration.downloadToken +
                    "&SubscriptionType=" + TwipeConfig.getInstance().apiConfiguration.subscriptionType +
                    "&Version=" + app_ver +
                    "&Device=" + ReplicaUtils.getSdkTag(context);
            RecurrentAndroidQuery<JSONObject> recurrentAndroidQuery = new RecurrentAndroidQuery<JSONObject>(
                    context, JSONObject.class, null, urlString, null);

            // A null result skips all handling and leaves stored state unchanged.
            JSONObject res = recurrentAndroidQuery.fetchSyncPage(0);
            if (res != null) {
                String status = res.getString("Status");
                if (status.equalsIgnoreCase("success") || status.equalsIgnoreCase("succes")) {
                    int subscriptionID = res.getInt("SubscriptionID");
                    String subscriptionFirstName = null;
                    String subscriptionLastName = null;

                    // A first or last name that is absent or null is saved as null.
                    if (!res.isNull("SubscriptionFirstName"))
                        subscriptionFirstName = res.getString("SubscriptionFirstName");
                    if (!res.isNull("SubscriptionLastName"))
                        subscriptionLastName = res.getString("SubscriptionLastName");
                    String subscriptionType = res.getString("SubscriptionType");
                    String subscriptionReference = res.getString("SubscriptionReference");
                    String subscriptionUserReference = res.getString("SubscriptionUserReference");

                    String gtmTag = Util.getString(context, "GtmTag");
                    LoginPrefs.saveSubscription(context, subscriptionID, subscriptionFirstName, subscriptionLastName, subscriptionType, authenticationProvider,subscriptionReference,subscriptionUserReference);

                } else {
                    // Both failure branches throw with the StatusMessage text, and E21 first
                    // clears the stored subscription.
                    String mStatusMessage = res.getString("StatusMessage");
                    if (mStatusMessage.equalsIgnoreCase("E21"))
                        LoginPrefs.clearSubscription(context);
                    String mCustomStatusMessage = res.has("CustomStatusMessage") ? res.getString("CustomStatusMessage") : null;


                    if (mCustomStatusMessage != null)
                        throw new DownloadException(res.getString("StatusMessage"));

                    throw new DownloadException(mStatusMessage);
                }
            }

        } catch (DownloadException e) {
            // DownloadException is rethrown ahead of the catch-all below, which prints and
            // swallows every other exception, including JSON and runtime errors.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the email and password to login_prefs before contacting the server, so they stay
     * stored even when validation fails. It then posts them with the session data and, when one is
     * given, the AuthenticationProvider.
     */
    public final void validateCredentials(String email, String password, String authenticationProvider) throws DownloadException {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).edit();
        editor.putString("SubscriptionPassword", password);
        editor.putString("SubscriptionEmail", email);
        editor.commit();
        final ApiService apiService = new ApiService(context);
        try {
            JSONObject sessionData = apiService.getSessionInfo();
            sessionData.put("Email", email);
            sessionData.put("Password", password);
            if (authenticationProvider != null)
                sessionData.put("AuthenticationProvider", authenticationProvider);

            JSONObject res = apiService.postEntity(sessionData, TwipeConfig.getInstance().apiConfiguration.baseUrl, "Session/SessionService.svc/json/Validate_Subscription");

            // Success and failure are handled as in validateSubscriptionToken, but only
            // JSONException is caught here, so DownloadException and runtime errors reach the
            // caller.
            if (res != null) {
                String status2 = res.getString("Status");
                if (status2.equalsIgnoreCase("success") || status2.equalsIgnoreCase("succes")) {
                    int subscriptionID = res.getInt("SubscriptionID");
                    String subscriptionFirstName = null;
                    String subscriptionLastName = null;

                    if (!res.isNull("SubscriptionFirstName"))
                        subscriptionFirstName = res.getString("SubscriptionFirstName");
                    if (!res.isNull("SubscriptionLastName"))
                        subscriptionLastName = res.getString("SubscriptionLastName");
                    String subscriptionType = res.getString("SubscriptionType");
                    String subscriptionReference = res.getString("SubscriptionReference");
                    String subscriptionUserReference = res.getString("SubscriptionUserReference");

                    String gtmTag = Util.getString(context, "GtmTag");
                    // authenticationProvider is saved exactly as passed, which may be null.
                    LoginPrefs.saveSubscription(context, subscriptionID, subscriptionFirstName, subscriptionLastName, subscriptionType, authenticationProvider, subscriptionReference, subscriptionUserReference);
                } else {
                    String mStatusMessage = res.getString("StatusMessage");
                    if (mStatusMessage.equalsIgnoreCase("E21"))
                        LoginPrefs.clearSubscription(context);
                    String mCustomStatusMessage = res.has("CustomStatusMessage") ? res.getString("CustomStatusMessage") : null;

                    if (mCustomStatusMessage != null)
                        throw new DownloadException(res.getString("StatusMessage"));
                    throw new DownloadException(mStatusMessage);


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
