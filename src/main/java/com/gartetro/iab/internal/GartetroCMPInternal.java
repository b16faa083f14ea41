/*
 * Records consent from a JSON payload into app storage and keeps a registry of listeners to notify
 * when consent changes, all through static state. `initialize` must run first, because
 * `saveConsent` uses `privateStorage` without a null check and the storage classes are built from
 * the stored context. `saveConsent` parses the JSON, writes either the v1 or the v2 storage (or
 * clears both), then records the raw JSON, clears the "ACCEPT" pending task and calls every
 * listener. `getCustomStyle` and `getJsonConfig` pick their text from inline content, an asset
 * file or a raw resource, in that order.
 */
package com.gartetro.iab.internal;

import android.content.Context;

import com.gartetro.iab.GartetroCMPChangeListener;
import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.internal.data.ConsentStringDecoder;
import com.gartetro.iab.internal.data.Preferences;
import com.gartetro.iab.internal.storage.InternalCMPStorage;
import com.gartetro.iab.internal.utils.AssetReader;
import com.gartetro.iab.model.SubjectToGdpr;
import com.gartetro.iab.storage.CMPStorageV1;
import com.gartetro.iab.storage.CMPStorageV2;

import java.util.Map;
import java.util.WeakHashMap;

public class GartetroCMPInternal {
    private static Context applicationContext;
    /**
     * Used as a set, and the Boolean value is never read. Keys are held weakly, so a listener
     * referenced only from here can be garbage collected without being unregistered.
     */
    private static final Map<GartetroCMPChangeListener, Boolean> changeListeners = new WeakHashMap<>();
    private static InternalCMPStorage privateStorage;

    /**
     * Wipes both storage versions; `saveConsent` calls it when the payload holds neither usable v1
     * nor v2 data.
     */
    private static void clearData() {
        CMPStorageV1 storageV1 = new CMPStorageV1(applicationContext);
        CMPStorageV2 storageV2 = new CMPStorageV2(applicationContext);
        storageV1.clear();
        storageV2.clear();
    }

    /**
     * Reads as false before `initialize` has run.
     */
    public static boolean getConsentShown() {
        return privateStorage == null ? false : privateStorage.getConsentShown();
    }

    /**
     * Inline content wins only when it is non-empty, so an empty string falls through to the file.
     * Each carriage return and each line feed becomes one space: "a{}\r\nb{}" returns "a{}  b{}",
     * with two spaces.
     */
    public static String getCustomStyle(GartetroCMPConfig config) {
        AssetReader assetReader = new AssetReader(applicationContext);
        if (config.getCssContent() != null && !config.getCssContent().isEmpty()) {
            return config.getCssContent().replaceAll("[\r\n]", " ");
        }
        if (config.getCssFile() != null) {
            return assetReader.loadFile(config.getCssFile()).replaceAll("[\r\n]", " ");
        }
        // A resource id of 0 is taken to mean no resource was set.
        if (config.getCssResource() != 0) {
            return assetReader.loadRawResource(config.getCssResource()).replaceAll("[\r\n]", " ");
        }
        return null;
    }

    public static String getJsonConfig(GartetroCMPConfig config) {
        AssetReader assetReader = new AssetReader(applicationContext);
        if (config.getJsonContent() != null && !config.getJsonContent().isEmpty()) {
            return config.getJsonContent().replaceAll("[\r\n]", " ");
        }
        if (config.getJsonFile() != null) {
            return assetReader.loadFile(config.getJsonFile()).replaceAll("[\r\n]", " ");
        }
        if (config.getJsonResource() != 0) {
            // Unlike the other branches, the raw resource text is returned with its line breaks
            // kept.
            return assetReader.loadRawResource(config.getJsonResource());
        }
        return null;
    }
    public static boolean getPendingTask(String taskName) {
        return privateStorage == null ? false : privateStorage.getPendingTask(taskName);
    }

    public static Preferences getPreferencesObj() {
        return privateStorage == null ? null : privateStorage.getPreferencesObj();
    }

    /**
     * Both fields keep the application context rather than the one passed in, so the static state
     * does not hold a shorter-lived context.
     */
    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
        privateStorage = new InternalCMPStorage(context.getApplicationContext());
    }

    public static void registerChangeListener(GartetroCMPChangeListener changeListener) {
        changeListeners.put(changeListener, true);
    }

    public static void saveConsent(String json, long timestamp) {
        Preferences preferences = Preferences.fromJson(json);

        // v1 takes precedence: a non-empty `tcf` means any v2 data in the same payload is ignored.
        // The v2 branch also needs `tcfv2InAppTCData`; without it, both stores are cleared.
        if (preferences.tcf != null && !preferences.tcf.isEmpty()) {
            saveConsentV1(preferences, timestamp);
        } else if (preferences.tcfv2 != null && !preferences.tcfv2.isEmpty() && preferences.tcfv2InAppTCData != null) {
            saveConsentV2(preferences.tcfv2InAppTCData, timestamp);
        } else {
            clearData();
        }

        // The JSON is stored whichever branch ran, so `getPreferencesObj` reflects the payload
        // even when the consent stores were cleared.
        privateStorage.setPreferencesJson(json);
        privateStorage.setPendingTask("ACCEPT", false);

        // Listeners run after all storage writes, so they read the new values.
        for (GartetroCMPChangeListener changeListener : changeListeners.keySet()) {
            changeListener.onConsentChanged();
        }
    }

    private static void saveConsentV1(Preferences preferences, long timestamp) {
        // The decoder derives the vendor and purpose strings from the raw `tcf` string.
        ConsentStringDecoder consentStringDecoder = new ConsentStringDecoder(preferences.tcf);
        CMPStorageV1 storageV1 = new CMPStorageV1(applicationContext);
        storageV1.setGooglePersonalized(preferences.googleAdsPersonalized);
        storageV1.setVendorsString(consentStringDecoder.getVendors());
        storageV1.setPurposesString(consentStringDecoder.getPurposes());
        storageV1.setConsentString(preferences.tcf);
        // The boolean is mapped onto the two `SubjectToGdpr` values.
        storageV1.setSubjectToGdpr(preferences.gdprApplies ? SubjectToGdpr.GDPREnabled : SubjectToGdpr.GDPRDisabled);
        storageV1.setConsentTimestamp(timestamp);
        // Marks consent as expressed only after every field above has been written.
        storageV1.setConsentExpressed();
    }

    /**
     * Unlike v1, nothing is decoded here; each field is copied from the already-parsed TC data.
     */
    private static void saveConsentV2(Preferences.TCF2Data tcData, long timestamp) {
        CMPStorageV2 storageV2 = new CMPStorageV2(applicationContext);

        storageV2.setPolicyVersion(tcData.tcfPolicyVersion);
        storageV2.setSdkId(tcData.cmpId);
        storageV2.setSdkVersion(tcData.cmpVersion);

        storageV2.setPublisherCC(tcData.publisherCC);
        storageV2.setPurposeOneTreatment(tcData.purposeOneTreatment);
        storageV2.setNonStandardStack(tcData.useNonStandardStacks);

        storageV2.setVendorsString(tcData.vendorConsents());
        storageV2.setVendorLegitimateInterestString(tcData.vendorLegitimateInterests());

        storageV2.setPurposesConsents(tcData.purposeConsents());
        storageV2.setPurposeLegitimateInterest(tcData.purposeLegitimateInterests());

        storageV2.setSpecialFeaturesOptIns(tcData.specialFeatureOptins);

        storageV2.setPublisherConsent(tcData.publisherConsents());
        storageV2.setPublisherLegitimateInterest(tcData.publisherLegitimateInterests());
        storageV2.setPublisherCustomPurposes(tcData.publisherCustomPurposes());
        storageV2.setPublisherCustomPurposesLegitimateInterest(tcData.publisherCustomPurposesLegitimateInterests());
        storageV2.setPublisherRestrictions(tcData.publisherRestrictions());

        storageV2.setConsentString(tcData.tcString);
        storageV2.setGdprApplies(tcData.gdprApplies);
        storageV2.setConsentTimestamp(timestamp);
        storageV2.setConsentExpressed();
    }

    /**
     * Silently does nothing before `initialize`.
     */
    public static void setConsentShown(boolean consentShown) {
        if (privateStorage == null) return;
        privateStorage.setConsentShown(consentShown);
    }

    /**
     * Silently does nothing before `initialize`, like `setConsentShown`.
     */
    public static void setPendingTask(String taskName, boolean value) {
        if (privateStorage == null) return;
        privateStorage.setPendingTask(taskName, value);
    }

    public static void unregisterChangeListener(GartetroCMPChangeListener changeListener) {
        changeListeners.remove(changeListener);
    }
}
