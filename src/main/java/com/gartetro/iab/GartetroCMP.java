/*
 * Static entry point for a consent SDK. `initialize` stores the application context and config,
 * picks a TCF version, seeds both V1 and V2 storage, replays a pending accept and caches the
 * config so later calls can restore it. All state is static and shared, and `isInitialized` only
 * checks that config is non-null. Until `initialize` or a cached config has run, most public calls
 * do nothing or return null or false. Consent queries read the internal Preferences object first
 * and fall back to storage, while the launch methods open ConsentActivity on a chosen page and
 * mark the notice as shown.
 */
package com.gartetro.iab;

import android.content.Context;

import com.gartetro.iab.internal.GartetroCMPInternal;
import com.gartetro.iab.internal.data.Cache;
import com.gartetro.iab.internal.data.Preferences;
import com.gartetro.iab.internal.platform.Network;
import com.gartetro.iab.internal.tasks.AcceptConsentTask;
import com.gartetro.iab.internal.tasks.manager.TaskManager;
import com.gartetro.iab.internal.ui.ConsentActivity;
import com.gartetro.iab.model.SubjectToGdpr;
import com.gartetro.iab.storage.CMPStorage;
import com.gartetro.iab.storage.CMPStorageV1;
import com.gartetro.iab.storage.CMPStorageV2;

import java.util.Map;

import org.json.JSONObject;

public class GartetroCMP {
    /**
     * Single shared queue for every accept task built by `acceptDefaultConsent`.
     */
    private static final TaskManager taskManager = new TaskManager();
    private static final int SDK_ID = 123;
    public static final String TAG = "GartetroIAB";
    private static Context applicationContext;
    private static GartetroCMPConfig config = null;
    /**
     * Stays -1 until `initialize`; `getStorage` treats any value other than 2 as version 1.
     */
    private static int tcfVersion = -1;

    public static void acceptDefaultConsent() {
        if (!isInitialized())
            return;
        // The pending flag is set before queueing, so `runPendingTasks` queues the accept again on
        // the next `initialize`, and `isConsentGiven` can report consent for version 1 before
        // storage holds a consent string.
        GartetroCMPInternal.setPendingTask("ACCEPT", true);
        taskManager.addTask(new AcceptConsentTask(applicationContext, config, getStorage()));
    }

    public static void askConsent(Context context) {
        // Restoring from the cached config lets this work after a process restart without an
        // explicit `initialize` call.
        initializeFromCache(context);
        if (isInitialized() && shouldGetConsent() && canGetConsent(context)) {
            launchConsentActivity(context);
        }
    }

    private static boolean canGetConsent(Context context) {
        // Blocks the notice only when the skip-offline option is on and no network is available.
        return !config.getSkipNoticeWhenOffline() || Network.isNetworkAvailable(context);
    }

    public static void editConsent(Context context) {
        launchConsentActivity(context);
    }

    public static GartetroCMPConfig getConfig() {
        return config;
    }

    public static CMPStorage getStorage() {
        if (!isInitialized()) return null;
        // Builds a new storage object on each call and returns null before initialization.
        return tcfVersion == 2 ? new CMPStorageV2(applicationContext) : new CMPStorageV1(applicationContext);
    }

    public static boolean hasConsent() {
        return isConsentGiven();
    }

    private static int initTCFVersion(GartetroCMPConfig config) {
        // At or after this cutoff the version is always 2, whatever the config says.
        boolean cyberMonday = System.currentTimeMillis() >= 1597104000000L; // 11.08.2020 UTC
        if (cyberMonday)
            return 2;

        boolean preCyberMonday = System.currentTimeMillis() < 1595894400000L; // 28.07.2020 UTC
        // Before the earlier cutoff the fallback is 1; between the two cutoffs it is 2. In both
        // cases a `tcfVersion` key in the config JSON overrides it, and a parse error keeps the
        // fallback.
        int fallbackVersion = preCyberMonday ? 1 : 2;

        String configStr = GartetroCMPInternal.getJsonConfig(config);

        int tcfVersion = fallbackVersion;

        if (configStr != null && !configStr.isEmpty()) {
            try {
                JSONObject json = new JSONObject(configStr);
                tcfVersion = json.optInt("tcfVersion", fallbackVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tcfVersion;
    }

    private static void initV1() {
        CMPStorageV1 storageV1 = new CMPStorageV1(applicationContext);
        storageV1.setCmpPresentValue(true);
        storageV1.setSubjectToGdpr(config.isGDPREnabled() ? SubjectToGdpr.GDPREnabled : SubjectToGdpr.GDPRDisabled);
    }

    private static void initV2() {
        CMPStorageV2 storageV2 = new CMPStorageV2(applicationContext);
        // Writes the fixed SDK id 123 into V2 storage.
        storageV2.setSdkId(SDK_ID);
    }

    public static void initialize(Context context, GartetroCMPConfig config) {
        applicationContext = context.getApplicationContext();
        GartetroCMPInternal.initialize(context);

        GartetroCMP.config = config;
        GartetroCMP.tcfVersion = initTCFVersion(config);

        // Both storages are seeded whatever version was chosen.
        initV1();
        initV2();
        // Must run after config and tcfVersion are set, because `acceptDefaultConsent` returns
        // early unless initialized and needs `getStorage`.
        runPendingTasks();

        // Saved so that `initializeFromCache` can rebuild state later.
        Cache.saveConfig(context, config);
    }

    public static void initializeFromCache(Context context) {
        if (isInitialized())
            return;
        GartetroCMPConfig cfg = Cache.readConfig(context);
        if (cfg != null)
            initialize(context, cfg);
    }

    public static boolean isConsentGiven() {
        Preferences prefs = GartetroCMPInternal.getPreferencesObj();
        if (prefs != null) {
            return prefs.consent;
        } else {
            // Fallback used only when there is no Preferences object; with version 2 this always
            // yields false.
            return tcfVersion == 1
                    && (!getStorage().getConsentString().isEmpty()
                    || GartetroCMPInternal.getPendingTask("ACCEPT"));
        }
    }

    public static boolean isGooglePersonalized() {
        return isInitialized() && getStorage().isGooglePersonalized();
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static boolean isPurposeEnabled(int purposeId) {
        Preferences prefs = GartetroCMPInternal.getPreferencesObj();
        if (prefs != null && prefs.purposes != null) {
            // Purpose ids are looked up as string keys, so purpose 3 reads key "3"; a missing or
            // null entry gives false.
            return Boolean.TRUE.equals(prefs.purposes.get(String.valueOf(purposeId)));
        } else {
            return false;
        }
    }

    private static void launchConsentActivity(Context context) {
        // The activity opens expanded only when storage exists and holds no consent string yet.
        launchConsentActivity(context, "", getStorage() != null && getStorage().getConsentString().isEmpty());
    }

    private static void launchConsentActivity(Context context, String page, boolean alwaysExpanded) {
        initializeFromCache(context);
        if (!isInitialized())
            return;
        context.startActivity(ConsentActivity.newIntent(context, page, alwaysExpanded));
        // Once this flag is set, `shouldGetConsent` returns false unless `forceConsent` is on.
        GartetroCMPInternal.setConsentShown(true);
    }

    public static void registerChangeListener(GartetroCMPChangeListener changeListener) {
        GartetroCMPInternal.registerChangeListener(changeListener);
    }

    private static void runPendingTasks() {
        if (GartetroCMPInternal.getPendingTask("ACCEPT")) {
            acceptDefaultConsent();
        }
    }

    public static boolean shouldGetConsent() {
        // Requires no expressed preference and an empty consent string. For example, after the
        // notice was shown once without `forceConsent`, this returns false and `askConsent` does
        // not launch it again.
        return isInitialized() && !getStorage().hasExpressedPreference()
                && getStorage().getConsentString().isEmpty()
                && (config.isForceConsent() || !GartetroCMPInternal.getConsentShown());
    }

    public static void showConsentPreferences(Context context) {
        // Each show method passes a page key to ConsentActivity and never opens it expanded.
        launchConsentActivity(context, "tcf_pref", false);
    }

    public static void showCookiePolicy(Context context) {
        launchConsentActivity(context, "cp", false);
    }

    public static void showVendorsPreferences(Context context) {
        launchConsentActivity(context, "vendors", false);
    }

    public static void unregisterChangeListener(GartetroCMPChangeListener changeListener) {
        GartetroCMPInternal.unregisterChangeListener(changeListener);
    }
}
