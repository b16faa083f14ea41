/*
 * Builds the app's shared database and startup state when constructed with a Context. It turns off
 * an SDK flag and seeds the PublicationRepository singleton. It forces a fallback locale when the
 * device language is not one of six supported ones, then opens one session-scoped DAO session for
 * a schema at version 33, exposed through three fields. It records the app version in a serialized
 * map file, stores the preferred reader mode, and starts two asynchronous JSON queries: a
 * speed-detection profile, and authentication providers limited to one fetch an hour through
 * SessionHolder.lastSyncTime. getInstance only reads the static instance field, which the
 * constructor does not assign.
 */
package app.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.database.ContentDaoMaster;
import app.database.ContentDaoSession;
import app.publication.AuthProvidersCallback;
import app.publication.ContextHolder;
import app.publication.ReplicaLightConfigCallback;
import app.publication.SessionHolder;
import app.download.DownloadRequest;
import repository.PublicationRepository;

import com.androidquery.callback.AbstractAjaxCallback;
import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.old.api.RecurrentAndroidQuery;
import com.ixtazo.twipe_sdk.old.data.database.dao.AdvertiseDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;
import com.ixtazo.twipe_sdk.old.utils.ReplicaLightController;
import com.ixtazo.twipe_sdk.old.utils.ReplicaSession;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import config.TwipeConfig;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import exceptions.DownloadException;
import flags.SdkFlags;
import org.json.JSONArray;
import prefs.Util;

public final class DatabaseHolder {
    /**
     * Read by getInstance and get; nothing in this class assigns it, the constructor included.
     */
    public static DatabaseHolder instance;
    public Timer refreshTimer;
    /**
     * Pixel size of the default display, filled only by updateScreenSize and zero until that has
     * run.
     */
    public int screenWidth;
    public int screenHeight;
    public boolean checkPending;
    /**
     * database, session and daoSession all refer to the one session object created in the
     * constructor.
     */
    public final ContentDaoSession database;
    public final ContentDaoSession session;
    public final ContentDaoSession daoSession;
    @NonNull public final Context appContext;

    public DatabaseHolder(Context context) {
        super();
        appContext = context;
        SdkFlags.enabled = false;
        // Creates the repository singleton lazily under its class lock so that concurrent
        // constructors share one instance; its context is overwritten on every construction.
        synchronized (PublicationRepository.class) {
            if (PublicationRepository.instance == null) {
                PublicationRepository.instance = new PublicationRepository();
            }
            PublicationRepository.instance.context = context;
        }
        ReplicaSession.getInstance();
        ReplicaLightController.getInstance().loadConfig(this.appContext);
        AbstractAjaxCallback.setTimeout(30000);
        // A device language outside this list, for example pt, switches the process default Locale
        // and the resource configuration to the language named by R.string.default_langauge.
        String[] supportedLocales = new String[]{"nl", "de", "en", "fr", "es", "it"};
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!Arrays.asList(supportedLocales).contains(language)) {

            String localeID = context.getResources().getString(R.string.default_langauge);
            Locale locale = new Locale(localeID);
            Locale.setDefault(locale);

            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            Context contextLocalized = context.createConfigurationContext(configuration);
            // updateConfiguration applies the new locale in place to the resources of the passed
            // context.
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }

        //Get references to the database.
        SQLiteDatabase writableDatabase = new ContentDaoMaster.ContentDatabaseUpgrader(context, context.getString(R.string.database_name), null, 33).getWritableDatabase();
        // All nine DAO classes are registered on the master before the session is created from it.
        ContentDaoMaster master = new ContentDaoMaster(writableDatabase);
        master.registerDao(ContentPackageDao.class);
        master.registerDao(ContentPackagePublicationDao.class);
        master.registerDao(PublicationPageDao.class);
        master.registerDao(PublicationPageContentDao.class);
        master.registerDao(PublicationPageContentItemDao.class);
        master.registerDao(ContentDao.class);
        master.registerDao(ContentItemDao.class);
        master.registerDao(ContentItemMappingDao.class);
        master.registerDao(AdvertiseDao.class);
        // IdentityScopeType.Session makes the session cache loaded entities, so repeated loads of
        // one key return the same object until close() clears the cache.
        database = master.newSession(IdentityScopeType.Session);
        session = database;
        daoSession = database;

        SharedPreferences preferences = this.appContext.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE);
        // Defaults to true when the key is absent, and is read before ApplicationFirstStart is set
        // to false further down.
        boolean firstStart = preferences.getBoolean("ApplicationFirstStart", true);

        HashMap updateInfo = null;
        // Holds a serialized HashMap from version name to Boolean, in which each newly seen
        // version is added with the value false.
        File updateInfoFile = new File(this.appContext.getFilesDir() + "/update_info_file");

        // Record the current app version in the update info file.
        try {
            // Creating an empty file first means that a fresh install reaches the read with zero
            // bytes. ObjectInputStream reports that as an EOFException, which the inner catch
            // absorbs, leaving updateInfo null.
            if (!updateInfoFile.exists()) {
                updateInfoFile.createNewFile();
            }
        } catch (IOException createException) {
            createException.getMessage();

        }

        try {
            try {
                ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(updateInfoFile));
                updateInfo = (HashMap)inputStream.readObject();
                inputStream.close();
            } catch (EOFException eofException) {
                eofException.getMessage();
            }

            // Still null when the file was empty, in which case a fresh map is started and written
            // out below.
            if (updateInfo == null) {
                updateInfo = new HashMap<String, Boolean>();
            }

            String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // The file is rewritten only when the running version name is not yet a key, so a map
            // holding only older names gains one entry for the current name.
            if (!updateInfo.containsKey(appVersion)) {
                updateInfo.put(appVersion, false);
                // Passing false for append truncates the file, so the whole map replaces the
                // previous content.
                ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(updateInfoFile, false));
                outputStream.writeObject(updateInfo);
                outputStream.flush();
                outputStream.close();
            }

        } catch (IOException ioException) {
            ioException.getMessage();
        }
         catch (ClassNotFoundException classNotFoundException) {
            classNotFoundException.getMessage();

        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }

        // On phones the PDF mode ordinal is stored as the preferred reader only when no value
        // exists (the -99999 sentinel) or on first start, so an earlier choice survives; on
        // tablets it is written on every construction.
        if (!ReplicaUtils.isTablet(this.appContext)) {
            int preferedReader = this.appContext.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).getInt("UD_PREFERED_READER", -99999);
            if (preferedReader == -99999 || firstStart) {
                Util.putInt(this.appContext, DownloadRequest.DownloadMode.DownloadModePDF.ordinal(), "UD_PREFERED_READER");
            }
        } else {
            Util.putInt(this.appContext, DownloadRequest.DownloadMode.DownloadModePDF.ordinal(), "UD_PREFERED_READER");
            if (!ReplicaUtils.isTablet(this.appContext)) {
                Util.putInt(this.appContext, DownloadRequest.DownloadMode.DownloadModePDF.ordinal(), "UD_PREFERED_READER");
            }
        }

        // Written after the reader check, so that check still sees the first-start value.
        Util.put(this.appContext, "ApplicationFirstStart", false);
        String appName = this.appContext.getResources().getString(R.string.app_id);
        if (appName.equals("wanifra")) {
            Util.putInt(this.appContext, 1000, "pref_archive");
        }

        // Handed to the callback that receives the speed-detection response.
        ContextHolder contextHolder = new ContextHolder(this.appContext);
        try {
            // Seeds UD_APIURL with the configured base URL only when nothing is stored yet, so an
            // existing value is kept.
            if (Util.getString(this.appContext, "UD_APIURL") == null) {
                Util.put(this.appContext, "UD_APIURL", TwipeConfig.getInstance().apiConfiguration.baseUrl);
            }

            String advertiseURL = this.appContext.getResources().getString(R.string.advertise_livenews_url);
            String replicaLightURL = null;
            replicaLightURL = TwipeConfig.getInstance().apiConfiguration.baseUrl;
            // The base URL is used as a prefix with no separator added, so the path joins
            // correctly only when the base URL ends with a slash; the suffix selects the tablet or
            // the phone speed-detection profile.
            if (ReplicaUtils.isTablet(this.appContext)) {
                replicaLightURL += "Data/DataService.svc/GetProfileValues/AndroidTabletSpeedDetection";
            } else {
                replicaLightURL += "Data/DataService.svc/GetProfileValues/AndroidPhoneSpeedDetection";
            }

            ReplicaLightConfigCallback configCallback = new ReplicaLightConfigCallback(contextHolder);
            if (Util.getString(this.appContext, "UD_APIURL") == null) {
                Util.put(this.appContext, "UD_APIURL", TwipeConfig.getInstance().apiConfiguration.baseUrl);
            }

            advertiseURL = this.appContext.getResources().getString(R.string.advertise_livenews_url);
            // fetchAsync returns without waiting, and the result arrives through the callback
            // assigned just before it.
            RecurrentAndroidQuery configQuery = new RecurrentAndroidQuery<JSONArray>(this.appContext, JSONArray.class, null, replicaLightURL, null);
            configQuery.callback = configCallback;
            configQuery.fetchAsync();
        } catch (DownloadException downloadException) {
        }

        SessionHolder sessionHolder;
        // Creates the SessionHolder singleton lazily under its class lock, then locks that
        // instance so that lastSyncTime is checked and updated atomically.
        synchronized (SessionHolder.class) {
            if (SessionHolder.instance == null) {
                SessionHolder.instance = new SessionHolder(this.appContext);
            }
            sessionHolder = SessionHolder.instance;
        }
        // Fetch the authentication providers at most once an hour.
        synchronized (sessionHolder) {
            // 3600000 ms is one hour, so a sync at time t followed by a construction at t plus 59
            // minutes skips the fetch. lastSyncTime is set before the request, so a failed request
            // also blocks another try for the hour.
            if (System.currentTimeMillis() - sessionHolder.lastSyncTime >= 3600000L) {
                sessionHolder.lastSyncTime = System.currentTimeMillis();
                try {
                    String authProvidersURL = TwipeConfig.getInstance().apiConfiguration.baseUrl + "Data/DataService.svc/GetProfileValues/AuthenticationProviders";
                    AuthProvidersCallback authCallback = new AuthProvidersCallback(sessionHolder);
                    // The authentication query runs with the session holder's context rather than
                    // appContext.
                    Context sessionContext = sessionHolder.context;
                    if (Util.getString(sessionContext, "UD_APIURL") == null) {
                        Util.put(sessionContext, "UD_APIURL", TwipeConfig.getInstance().apiConfiguration.baseUrl);
                    }
                    sessionContext.getResources().getString(R.string.advertise_livenews_url);
                    RecurrentAndroidQuery authQuery = new RecurrentAndroidQuery<JSONArray>(sessionContext, JSONArray.class, null, authProvidersURL, null);
                    authQuery.callback = authCallback;
                    authQuery.fetchAsync();
                } catch (DownloadException downloadException) {
                }
            }
        }
    }

    /**
     * Throws IllegalStateException while instance is null instead of creating one.
     */
    public static synchronized @NonNull DatabaseHolder getInstance() {
        DatabaseHolder holder = instance;
        if (holder == null) {
            throw new IllegalStateException("TwipeSDK is not initialized. Call TwipeSDK.initialize() first");
        }
        return holder;
    }

    /**
     * Alias for getInstance that throws the same exception.
     */
    public static DatabaseHolder get() {
        return getInstance();
    }

    public final ContentDaoSession getDatabase() {
        return this.database;
    }

    /**
     * Returns the same session object as getDatabase.
     */
    public final ContentDaoSession getDaoSession() {
        return this.database;
    }

    /** Releases the entities the session keeps cached; the database stays open for the next reader. */
    public void close() {
        this.database.clear();
    }

    /**
     * Reads the default display size again on each call; getSize reports the area available to the
     * app, which can exclude system decorations.
     */
    public void updateScreenSize() {
        WindowManager windowManager = (WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
        this.screenHeight = size.y;
    }

    /**
     * Only writes a debug log entry and changes no field, so the value cannot be read back later.
     */
    public void setDownloading(boolean downloading) {
        String[] logArgs = new String[]{"Downloading: " + downloading};
        ReplicaUtils.writeDebugLog(this.appContext, "Set downloading parameter", DatabaseHolder.class, "setDownloading", logArgs);
    }
}
