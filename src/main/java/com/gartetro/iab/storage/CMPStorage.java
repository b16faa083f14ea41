/*
 * Base of the per-version stores: each subclass names the key of its consent string, while the
 * gartetro_* flags are shared in the same default preferences file. Each write uses apply, so
 * later reads see the value at once while the disk write happens in the background. A missing
 * consent string reads as "" and a missing flag as false.
 */
package com.gartetro.iab.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The consent the CMP saved, in the default SharedPreferences where the IAB TCF wants it. */
public abstract class CMPStorage {
    static final String CONSENT_EXPRESSED = "gartetro_ConsentExpressed";
    static final String CONSENT_TIMESTAMP = "gartetro_ConsentTimestamp";
    static final String GOOGLE_PERSONALIZED = "gartetro_GooglePersonalized";

    protected final SharedPreferences preferences;

    protected CMPStorage(Context context) {
        // The application context is used so that the store holds no activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    protected abstract String consentStringKey();

    public String getConsentString() {
        return preferences.getString(consentStringKey(), "");
    }

    public void setConsentString(String consentString) {
        preferences.edit().putString(consentStringKey(), consentString).apply();
    }

    public boolean isGooglePersonalized() {
        return preferences.getBoolean(GOOGLE_PERSONALIZED, false);
    }

    public boolean hasExpressedPreference() {
        return preferences.getBoolean(CONSENT_EXPRESSED, false);
    }

    public void setConsentExpressed() {
        preferences.edit().putBoolean(CONSENT_EXPRESSED, true).apply();
    }

    public void setConsentTimestamp(long timestamp) {
        preferences.edit().putLong(CONSENT_TIMESTAMP, timestamp).apply();
    }

    /** Removes the consent of this TCF version and the CMP's own values. */
    public void clear() {
        // All removals go through one editor and are applied together.
        preferences.edit()
                .remove(consentStringKey())
                .remove(CONSENT_EXPRESSED)
                .remove(CONSENT_TIMESTAMP)
                .remove(GOOGLE_PERSONALIZED)
                .apply();
    }
}
