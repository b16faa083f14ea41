/*
 * Writes the TCF v2 keys next to the shared flags, with the consent string kept under
 * IABTCF_TCString. Identifiers, versions and yes/no settings such as gdprApplies are stored as
 * ints, and the consent and interest values are stored as strings. Publisher restrictions take one
 * key per purpose and are replaced as a whole set on each call. clear removes the base keys and
 * then every key with the IABTCF_ prefix, except the CMP SDK id.
 */
package com.gartetro.iab.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** IAB TCF v2 values ("IABTCF_*" keys). */
public class CMPStorageV2 extends CMPStorage {
    /**
     * Used by clear to match every v2 key, including the per-purpose restriction keys, which have
     * no constant of their own.
     */
    private static final String PREFIX = "IABTCF_";
    /**
     * The one IABTCF_ key that clear leaves in place.
     */
    private static final String SDK_ID = "IABTCF_CmpSdkID";
    private static final String SDK_VERSION = "IABTCF_CmpSdkVersion";
    private static final String POLICY_VERSION = "IABTCF_PolicyVersion";
    private static final String GDPR_APPLIES = "IABTCF_gdprApplies";
    private static final String PUBLISHER_CC = "IABTCF_PublisherCC";
    private static final String PURPOSE_ONE_TREATMENT = "IABTCF_PurposeOneTreatment";
    private static final String USE_NON_STANDARD_STACKS = "IABTCF_UseNonStandardStacks";
    private static final String TC_STRING = "IABTCF_TCString";
    private static final String VENDOR_CONSENTS = "IABTCF_VendorConsents";
    private static final String VENDOR_LEGITIMATE_INTERESTS = "IABTCF_VendorLegitimateInterests";
    private static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";
    private static final String PURPOSE_LEGITIMATE_INTERESTS = "IABTCF_PurposeLegitimateInterests";
    private static final String SPECIAL_FEATURES_OPT_INS = "IABTCF_SpecialFeaturesOptIns";
    private static final String PUBLISHER_RESTRICTIONS = "IABTCF_PublisherRestrictions";
    private static final String PUBLISHER_CONSENT = "IABTCF_PublisherConsent";
    private static final String PUBLISHER_LEGITIMATE_INTERESTS = "IABTCF_PublisherLegitimateInterests";
    private static final String PUBLISHER_CUSTOM_PURPOSES_CONSENTS = "IABTCF_PublisherCustomPurposesConsents";
    private static final String PUBLISHER_CUSTOM_PURPOSES_LEGITIMATE_INTERESTS = "IABTCF_PublisherCustomPurposesLegitimateInterests";

    public CMPStorageV2(Context context) {
        super(context);
    }

    @Override
    protected String consentStringKey() {
        return TC_STRING;
    }

    /**
     * Each call opens its own editor and applies it at once.
     */
    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setSdkId(int sdkId) { putInt(SDK_ID, sdkId); }
    public void setSdkVersion(int sdkVersion) { putInt(SDK_VERSION, sdkVersion); }
    public void setPolicyVersion(int policyVersion) { putInt(POLICY_VERSION, policyVersion); }
    /**
     * Stored as an int, so readers must use getInt rather than getBoolean.
     */
    public void setGdprApplies(int gdprApplies) { putInt(GDPR_APPLIES, gdprApplies); }
    public void setPublisherCC(String publisherCC) { putString(PUBLISHER_CC, publisherCC); }
    public void setPurposeOneTreatment(int purposeOneTreatment) { putInt(PURPOSE_ONE_TREATMENT, purposeOneTreatment); }
    public void setNonStandardStack(int useNonStandardStacks) { putInt(USE_NON_STANDARD_STACKS, useNonStandardStacks); }
    public void setVendorsString(String vendors) { putString(VENDOR_CONSENTS, vendors); }
    public void setVendorLegitimateInterestString(String vendors) { putString(VENDOR_LEGITIMATE_INTERESTS, vendors); }
    public void setPurposesConsents(String purposes) { putString(PURPOSE_CONSENTS, purposes); }
    public void setPurposeLegitimateInterest(String purposes) { putString(PURPOSE_LEGITIMATE_INTERESTS, purposes); }
    public void setSpecialFeaturesOptIns(String specialFeatures) { putString(SPECIAL_FEATURES_OPT_INS, specialFeatures); }
    public void setPublisherConsent(String purposes) { putString(PUBLISHER_CONSENT, purposes); }
    public void setPublisherLegitimateInterest(String purposes) { putString(PUBLISHER_LEGITIMATE_INTERESTS, purposes); }
    public void setPublisherCustomPurposes(String purposes) { putString(PUBLISHER_CUSTOM_PURPOSES_CONSENTS, purposes); }
    public void setPublisherCustomPurposesLegitimateInterest(String purposes) { putString(PUBLISHER_CUSTOM_PURPOSES_LEGITIMATE_INTERESTS, purposes); }

    /** One "IABTCF_PublisherRestrictions{purposeId}" value per purpose: the restriction type of each vendor. */
    public void setPublisherRestrictions(Map<String, String> restrictions) {
        // Removals and puts share one editor. SharedPreferences applies removals first, so a
        // purpose present in both the old and the new map ends up with its new value.
        SharedPreferences.Editor editor = preferences.edit();
        // Every stored key is scanned. For example, if IABTCF_PublisherRestrictions1 and
        // IABTCF_PublisherRestrictions3 exist and the map holds only "2", only
        // IABTCF_PublisherRestrictions2 remains afterwards.
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(PUBLISHER_RESTRICTIONS)) editor.remove(key);
        }
        // A null map clears all restrictions and writes none.
        if (restrictions != null) {
            for (Map.Entry<String, String> entry : restrictions.entrySet()) {
                // The map key is appended to the prefix as it stands, so "2" becomes
                // IABTCF_PublisherRestrictions2.
                editor.putString(PUBLISHER_RESTRICTIONS + entry.getKey(), entry.getValue());
            }
        }
        editor.apply();
    }

    @Override
    public void clear() {
        // The base clear removes the TC string and the gartetro_* flags, and this sweep then
        // removes the rest of the v2 values.
        super.clear();
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            // For example, IABTCF_gdprApplies and IABTCF_PublisherRestrictions2 are removed, while
            // IABTCF_CmpSdkID and keys without the prefix, such as the IABConsent_* v1 keys, are
            // kept.
            if (key.startsWith(PREFIX) && !key.equals(SDK_ID)) editor.remove(key);
        }
        editor.apply();
    }
}
