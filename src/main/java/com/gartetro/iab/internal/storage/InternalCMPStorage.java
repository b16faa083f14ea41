/*
 * Wraps the private gartetro_cmp SharedPreferences file: flags for the notice and for named
 * pending tasks, plus the raw preferences JSON and its parsed form. Writes use apply(), so reads
 * see new values at once while the disk writes finish in the background.
 */
package com.gartetro.iab.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartetro.iab.internal.data.Preferences;

/** The CMP's own state: the last preferences JSON, whether the notice was shown, tasks left to run. */
public class InternalCMPStorage {
    private static final String FILE_NAME = "gartetro_cmp";
    private static final String PREFERENCES_JSON = "preferences_json";
    private static final String CONSENT_SHOWN = "consent_shown";
    private static final String PENDING_TASK = "pending_task_";

    private final SharedPreferences preferences;

    public InternalCMPStorage(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getConsentShown() {
        return preferences.getBoolean(CONSENT_SHOWN, false);
    }

    public void setConsentShown(boolean consentShown) {
        preferences.edit().putBoolean(CONSENT_SHOWN, consentShown).apply();
    }

    public boolean getPendingTask(String taskName) {
        // Keys combine the prefix and the name, e.g. task ACCEPT is stored under
        // pending_task_ACCEPT; unknown tasks read false.
        return preferences.getBoolean(PENDING_TASK + taskName, false);
    }

    public void setPendingTask(String taskName, boolean value) {
        preferences.edit().putBoolean(PENDING_TASK + taskName, value).apply();
    }

    public String getPreferencesJson() {
        return preferences.getString(PREFERENCES_JSON, "");
    }

    public void setPreferencesJson(String json) {
        preferences.edit().putString(PREFERENCES_JSON, json).apply();
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed, so callers must check
     * before use.
     */
    public Preferences getPreferencesObj() {
        String json = getPreferencesJson();
        if (json.isEmpty()) return null;
        try {
            return Preferences.fromJson(json);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
