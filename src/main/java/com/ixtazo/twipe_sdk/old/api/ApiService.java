/*
 * Builds requests to a remote content API and hands them to RecurrentAndroidQuery, which sends
 * them with up to three attempts. The constructor stores a default base URL from the shared
 * configuration singleton if none is stored yet. getSessionInfo gathers session identifiers into a
 * JSON object. getContentPackagePublications and postEntity block the calling thread for an XML or
 * JSON reply, so they throw IllegalStateException when called on the main thread. logError posts a
 * crash log and returns without waiting.
 */
package com.ixtazo.twipe_sdk.old.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import config.TwipeConfig;
import exceptions.DownloadException;
import prefs.Util;
import com.androidquery.util.XmlDom;

public final class ApiService {

    /**
     * Used for package lookups and stored preferences, and passed to every query built here.
     */
    public final Context context;
    public ApiService(Context context) {
        this.context = context;

        // The default is written only when no value is stored, so a URL saved earlier survives new
        // instances.
        if (Util.getString(context, "UD_APIURL") == null) {
            Util.put(context, "UD_APIURL", TwipeConfig.getInstance().apiConfiguration.baseUrl);
        }
        context.getResources().getString(R.string.advertise_livenews_url);
    }

    /**
     * Session and user ids come from the "ds-prefs" preferences and default to 0 when absent. JSON
     * errors and package-lookup errors are both rethrown as DownloadException carrying the
     * original message.
     */
    public final JSONObject getSessionInfo() throws DownloadException {
        JSONObject object = new JSONObject();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            object.put("SessionId", context.getSharedPreferences("ds-prefs", 0).getInt("UD_SESSION_ID", 0));
            object.put("UserId", context.getSharedPreferences("ds-prefs", 0).getInt("UD_USER_ID", 0));
            object.put("DownloadToken", TwipeConfig.getInstance().apiConfiguration.downloadToken);
            object.put("Version", versionName);
            object.put("Device", ReplicaUtils.getSdkTag(context));
            return object;
        } catch (JSONException e) {
            throw new DownloadException(e.getMessage());
        } catch (PackageManager.NameNotFoundException e) {
            throw new DownloadException(e.getMessage());
        }
    }

    /**
     * Appends Version, SessionId and UserId to the caller's list, so the list grows on every call.
     * Passing the same list twice repeats those values in the path.
     */
    public final XmlDom getContentPackagePublications(String url, ArrayList restParams) throws DownloadException {
        String requestUrl = url + "GetContentPackagePublications/";
        try {
            PackageManager packageManager = context.getPackageManager();
            String versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            restParams.add(new BasicNameValuePair("Version", versionName));
        } catch (PackageManager.NameNotFoundException e) {
            throw new DownloadException(e.getMessage());
        }
        restParams.add(new BasicNameValuePair("SessionId", String.valueOf(Util.getInt(context, "UD_SESSION_ID"))));
        restParams.add(new BasicNameValuePair("UserId", String.valueOf(Util.getInt(context, "UD_USER_ID"))));
        // Parameter values are appended as path segments
        StringBuffer buffer = new StringBuffer();
        buffer.append(requestUrl);
        // Only the values become path segments; names are dropped, so list order sets the path.
        // Example: values [A, B] plus version 3.1, session 7 and user 9 give url +
        // "GetContentPackagePublications/A/B/3.1/7/9", with no trailing slash.
        for (int i = 0; i < restParams.size(); i++) {
            buffer.append(((NameValuePair) restParams.get(i)).getValue());
            if (i != restParams.size() - 1) {
                buffer.append("/");
            }
        }
        // Returns whatever the last attempt produced, after at most three attempts.
        return (XmlDom) new RecurrentAndroidQuery<>(context, XmlDom.class, "application/xml", buffer.toString(), null).fetchSync();
    }

    /**
     * The JSON is wrapped as a UTF-8 StringEntity under "%entity", the key AQuery sends as the raw
     * request body. The URL is scriptFolder and scriptName joined with no separator, so
     * scriptFolder must end with one.
     */
    public final JSONObject postEntity(JSONObject jsonEntity, String scriptFolder, String scriptName) throws DownloadException {
        HashMap<String, Object> params = new HashMap<>();
        try {
            params.put("%entity", new StringEntity(jsonEntity.toString(), "UTF-8"));
        } catch (Exception e) {
            throw new DownloadException(e.getMessage());
        }
        return (JSONObject) new RecurrentAndroidQuery<>(context, JSONObject.class, "application/json",
                scriptFolder + scriptName, params).fetchSync();
    }

    /**
     * The body is packed as in postEntity, but the request runs asynchronously with no
     * ResultCallback, so the reply is not read.
     */
    public final void logError(JSONObject crashLog, String scriptType) throws DownloadException {
        HashMap<String, Object> params = new HashMap<>();
        try {
            params.put("%entity", new StringEntity(crashLog.toString(), "UTF-8"));
        } catch (Exception e) {
            throw new DownloadException(e.getMessage());
        }
        new RecurrentAndroidQuery<>(context, JSONObject.class, "application/json",
                scriptType + "Reporting/Errorhandling.svc/LogError", params).fetchAsync();
    }
}
