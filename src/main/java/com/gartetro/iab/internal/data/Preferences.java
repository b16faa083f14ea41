/*
 * Gson maps the consent page's JSON onto these public fields by name and leaves absent keys at
 * false, 0 or null. fromJson never returns null, falling back to an empty object when Gson yields
 * none, but malformed JSON still throws. TCF2Data's accessors reach into the nested purpose,
 * vendor and publisher blocks and return null when a block is missing.
 */
package com.gartetro.iab.internal.data;

import com.google.gson.Gson;

import java.util.Map;

/** The preferences JSON the consent page hands over when the user has expressed a preference. */
public class Preferences {
    public boolean consent;
    public Map<String, Boolean> purposes;
    public boolean googleAdsPersonalized;
    public boolean gdprApplies;
    /** TCF v1 consent string. */
    public String tcf;
    /** TCF v2 TC string. */
    public String tcfv2;
    /**
     * Parsed from the nested object under the same key; null when the page omits it.
     */
    public TCF2Data tcfv2InAppTCData;

    public static Preferences fromJson(String json) {
        // Gson returns null for an empty or whitespace-only string.
        Preferences preferences = new Gson().fromJson(json, Preferences.class);
        return preferences != null ? preferences : new Preferences();
    }

    /** The TCF v2 in-app TCData (booleans as 1/0, consents as strings of 0/1 indexed from id 1). */
    public static class TCF2Data {
        public String tcString;
        public int tcfPolicyVersion;
        public int cmpId;
        public int cmpVersion;
        /**
         * 1 or 0 here, unlike the boolean gdprApplies of the outer object.
         */
        public int gdprApplies;
        public String publisherCC;
        public int purposeOneTreatment;
        public int useNonStandardStacks;
        public String specialFeatureOptins;
        public Consents purpose;
        public Consents vendor;
        public Publisher publisher;

        public String purposeConsents() { return purpose != null ? purpose.consents : null; }
        public String purposeLegitimateInterests() { return purpose != null ? purpose.legitimateInterests : null; }
        public String vendorConsents() { return vendor != null ? vendor.consents : null; }
        public String vendorLegitimateInterests() { return vendor != null ? vendor.legitimateInterests : null; }
        public String publisherConsents() { return publisher != null ? publisher.consents : null; }
        public String publisherLegitimateInterests() { return publisher != null ? publisher.legitimateInterests : null; }
        /**
         * Both publisher and its customPurpose must be present, or the result is null.
         */
        public String publisherCustomPurposes() {
            return publisher != null && publisher.customPurpose != null ? publisher.customPurpose.consents : null;
        }
        public String publisherCustomPurposesLegitimateInterests() {
            return publisher != null && publisher.customPurpose != null ? publisher.customPurpose.legitimateInterests : null;
        }
        public Map<String, String> publisherRestrictions() { return publisher != null ? publisher.restrictions : null; }
    }

    public static class Consents {
        public String consents;
        public String legitimateInterests;
    }

    /**
     * Inherits consents and legitimateInterests from Consents, so one JSON object holds both the
     * publisher's own entries and its customPurpose block.
     */
    public static class Publisher extends Consents {
        public Consents customPurpose;
        /** purpose id -> restriction type of each vendor. */
        public Map<String, String> restrictions;
    }
}
