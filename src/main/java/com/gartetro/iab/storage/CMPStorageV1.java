/*
 * Writes the TCF v1 keys next to the shared flags, with the consent string kept under
 * IABConsent_ConsentString. Each setter applies its own edit. clear removes the base keys and then
 * the subject-to-GDPR, purposes and vendors values, while IABConsent_CMPPresent is not removed and
 * keeps its last value.
 */
package com.gartetro.iab.storage;

import android.content.Context;

import com.gartetro.iab.model.SubjectToGdpr;

/** IAB TCF v1 values ("IABConsent_*" keys). */
public class CMPStorageV1 extends CMPStorage {
    private static final String CMP_PRESENT = "IABConsent_CMPPresent";
    private static final String SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR";
    private static final String CONSENT_STRING = "IABConsent_ConsentString";
    private static final String PURPOSES = "IABConsent_ParsedPurposeConsents";
    private static final String VENDORS = "IABConsent_ParsedVendorConsents";

    public CMPStorageV1(Context context) {
        super(context);
    }

    @Override
    protected String consentStringKey() {
        return CONSENT_STRING;
    }

    public void setCmpPresentValue(boolean cmpPresent) {
        preferences.edit().putBoolean(CMP_PRESENT, cmpPresent).apply();
    }

    public void setSubjectToGdpr(SubjectToGdpr subjectToGdpr) {
        // Stored as the string "0" or "1", not as a boolean.
        preferences.edit().putString(SUBJECT_TO_GDPR, subjectToGdpr.getValue()).apply();
    }

    /**
     * Writes the shared flag that the base class reads in isGooglePersonalized and removes in
     * clear.
     */
    public void setGooglePersonalized(boolean googlePersonalized) {
        preferences.edit().putBoolean(GOOGLE_PERSONALIZED, googlePersonalized).apply();
    }

    public void setPurposesString(String purposes) {
        preferences.edit().putString(PURPOSES, purposes).apply();
    }

    public void setVendorsString(String vendors) {
        preferences.edit().putString(VENDORS, vendors).apply();
    }

    @Override
    public void clear() {
        // The base keys and the v1 keys are removed in two separate applies.
        super.clear();
        preferences.edit().remove(SUBJECT_TO_GDPR).remove(PURPOSES).remove(VENDORS).apply();
    }
}
