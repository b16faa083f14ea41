/*
 * Opens a server session and turns its JSON reply into local state. openSession collects the app
 * version, OS, device and screen data, posts them, and passes the reply to handleSessionResponse.
 * That method writes user, credit, update, URL and product settings to preferences, caches the
 * first title's front-list items through cacheFrontListImages, and finally calls
 * saveContentPackage for every publication title. saveContentPackage stores the package row, then
 * fetches the package's publications as XML and saves each kind of record through its own saver
 * passed to runInTx. All database work goes through the DatabaseHolder singleton, and preferences
 * go through Util under fixed string keys.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.old.api.ApiService;
import com.ixtazo.twipe_sdk.old.api.model.TWChannelProduct;
import com.ixtazo.twipe_sdk.old.api.model.TWChannelProducts;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import config.TwipeConfig;
import org.greenrobot.greendao.query.QueryBuilder;
import app.init.DatabaseHolder;
import prefs.Util;
import exceptions.DownloadException;
import model.ContentItem;
import storage.StorageDirs;
import app.database.ContentDaoSession;
import app.publication.DownloadManager;
import com.androidquery.util.XmlDom;
import data.entities.ContentPackage;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionManager {

    public final Context context;

    public SessionManager(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the stored front-list items only when they differ from the server's list. Stored
     * items of type image/front are compared index by index with the array's ContentItemId values,
     * so both count and order must match. For example, server ids [5, 7] against stored [5, 7]
     * leave everything untouched, while stored [7, 5] or [5] trigger a rebuild. A rebuild deletes
     * the stored rows, removes the FrontListImageCache directory under the storage root, and
     * reinserts the array through ContentItemSaver in one runInTx call.
     */
    public final void cacheFrontListImages(final JSONArray contentItems) {


        // An empty array returns at once, so an empty server list never clears existing front-list
        // items.
        if (contentItems.length() == 0)
            return;
        final ContentItemDao contentItemDao = DatabaseHolder.getInstance().database.contentItemDao;
        final QueryBuilder<ContentItem> queryBuilder = contentItemDao.queryBuilder();
        queryBuilder.where(ContentItemDao.Properties.ContentType.eq("image/front"));
        final ArrayList<ContentItem> deleteFrontList = (ArrayList<ContentItem>) queryBuilder.list();
        boolean deleteAll = true;
        if (contentItems.length() == deleteFrontList.size()) {
            deleteAll = false;
            for (int i = 0; i < contentItems.length(); i++) {
                try {
                    final JSONObject o = contentItems.getJSONObject(i);
                    int item = o.getInt("ContentItemId");
                    if (item != deleteFrontList.get(i).contentItemId) {
                        deleteAll = true;
                        break;
                    }
                } catch (JSONException e) {
                    // An element that cannot be read is skipped without setting deleteAll, so it
                    // counts as a match.
                    e.printStackTrace();
                }

            }
        }

        if (deleteAll) {
            // An SQLiteException while deleting rows is caught here, and the directory removal and
            // reinsert below still run.
            try {
                for (ContentItem item : deleteFrontList) {
                    contentItemDao.delete(item);
                }
            } catch (SQLiteException e) {
                final DownloadException downloadException = new DownloadException(e.getMessage());
            }

            final File filesDir = StorageDirs.getRootDir(context);

            final File frontListImageCache = new File(filesDir, "FrontListImageCache");
            try {
                ReplicaUtils.deleteRecursive(frontListImageCache);
            } catch (DownloadException e) {
                e.printStackTrace();
            }
            final ContentItemSaver r = new ContentItemSaver(contentItems, contentItemDao);
            DatabaseHolder.getInstance().database.runInTx(r);
        }

    }

    /** Saves the title's last content package, then its publications (pages, contents) as the server lists them. */
    final void saveContentPackage(JSONObject lastContentPackage, String downloadToken) throws DownloadException, JSONException {
        // When ContentPackageId is 0, nothing is saved and no publications are requested; a
        // missing key throws JSONException to the caller.
        final int contentPackageId = lastContentPackage.getInt("ContentPackageId");
        if (contentPackageId == 0)
            return;
        final ContentDaoSession db = DatabaseHolder.getInstance().database;
        // An existing row is updated in place and keeps its downloaded flag; only a new row starts
        // with downloaded set to FALSE.
        ContentPackage contentPackage = (ContentPackage) db.contentPackageDao.load((long) contentPackageId);
        if (contentPackage == null) {
            contentPackage = new ContentPackage();
            contentPackage.id = contentPackageId;
            contentPackage.downloaded = Boolean.FALSE;
        }
        // optString and optInt fall back to an empty string and 0 when a field is absent, so
        // ContentPackageId is the only field required here.
        contentPackage.name = lastContentPackage.optString("ContentPackageName", "");
        contentPackage.format = lastContentPackage.optString("ContentPackageFormat", "");
        contentPackage.downloadToken = downloadToken;
        contentPackage.thumbnailPublicationPageId = lastContentPackage.optInt("ThumbnailId");
        // PublishTime is cut to the 13 characters at indices 6 to 18 and parsed as milliseconds
        // since the epoch. A shorter string or a non-digit character throws an unchecked exception
        // that is not caught here.
        if (!lastContentPackage.isNull("PublishTime"))
            contentPackage.publicationDate = new Date(Long.parseLong(lastContentPackage.getString("PublishTime").substring(6, 19)));
        // The package is written before the publication request, so it stays stored even when that
        // request returns null.
        db.contentPackageDao.insertOrReplace(contentPackage);
        final ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ContentPackageId", String.valueOf(contentPackageId)));
        final XmlDom xml = new ApiService(context).getContentPackagePublications(TwipeConfig.getInstance().apiConfiguration.baseUrl, params);
        if (xml == null)
            return;
        final DownloadManager manager = new DownloadManager(context);
        // Every Publication record is saved first in one runInTx call. The loop then saves each
        // publication's pages, contents, page contents and page content items, in that order and
        // each in its own runInTx call, all tagged with the PublicationID read from the XML.
        db.runInTx(new PublicationSaver(manager, (ArrayList<XmlDom>) xml.tags("Publication"), db.contentPackagePublicationDao));
        for (XmlDom publication : xml.tags("Publication")) {
            // A PublicationID that is not a decimal integer throws NumberFormatException and stops
            // the remaining publications; work already passed to runInTx for earlier ones is not
            // undone here.
            final int publicationId = Integer.parseInt(publication.text("PublicationID"));
            db.runInTx(new PublicationPageSaver(manager, (ArrayList<XmlDom>) publication.tags("PublicationPage"), publicationId, db.publicationPageDao));
            db.runInTx(new ContentSaver(manager, (ArrayList<XmlDom>) publication.tags("Content"), publicationId, db.contentDao, db.contentItemDao));
            db.runInTx(new PublicationPageContentSaver(manager, (ArrayList<XmlDom>) publication.tags("PublicationPageContent"), publicationId, db.publicationPageContentDao));
            db.runInTx(new PublicationPageContentItemSaver(manager, (ArrayList<XmlDom>) publication.tags("PublicationPageContentItem"), publicationId, db.publicationPageContentItemDao));
        }
    }

    /**
     * Sends the device and app description to the OpenSession endpoint and returns
     * handleSessionResponse's verdict. A missing package entry or a JSON build error is printed
     * and reported as false, while a DownloadException from the response handling propagates.
     */
    public final boolean openSession() throws DownloadException {

        try {
            final ApiService apiService = new ApiService(context);
            final String version = this.context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            final String osVersion = Build.VERSION.RELEASE;
            final String deviceReference = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // Each dimension calls updateScreenSize only while the holder's value is still 0, so
            // the measurement runs only when no size has been stored yet.
            int screenHeight = 0, screenWidth = 0;
            try {
                DatabaseHolder holder = DatabaseHolder.getInstance();
                if (holder.screenWidth == 0)
                    holder.updateScreenSize();
                screenWidth = holder.screenWidth;
                holder = DatabaseHolder.getInstance();
                if (holder.screenHeight == 0)
                    holder.updateScreenSize();
                screenHeight = holder.screenHeight;
            } catch (Exception e) {
                // the height is reported as 0 when the screen size is unavailable
                screenHeight = 0;
            }

            JSONObject sessiondData = new JSONObject();
            sessiondData.put("Version", version);
            sessiondData.put("OsVersion", osVersion);
            // This is the id that an earlier handleSessionResponse saved under UD_USER_ID.
            sessiondData.put("UserId", Util.getInt(context, "UD_USER_ID"));
            sessiondData.put("DeviceReference", deviceReference);
            sessiondData.put("Device", ReplicaUtils.getSdkTag(context));
            sessiondData.put("ScreenSize", screenWidth + "x" + screenHeight);
            sessiondData.put("UserAgent", Build.MANUFACTURER + " " + Build.MODEL);
            sessiondData.put("Brand", Build.MANUFACTURER);
            sessiondData.put("Model", Build.MODEL);
            sessiondData.put("ApplicationName", ReplicaUtils.getReplicaDirName());
            sessiondData.put("ConfigurationType", "Production");

            // The reply may be null, which handleSessionResponse treats as success.
            JSONObject res = apiService.postEntity(sessiondData, TwipeConfig.getInstance().apiConfiguration.baseUrl, "Session/SessionService.svc/json/OpenSession");

            return handleSessionResponse(res);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Applies an OpenSession reply and returns whether it was accepted. A null reply returns true
     * without touching any state, and a ReturnCode other than JSON null returns false, also
     * without changes. A missing required field or a type mismatch raises JSONException, which is
     * printed and rethrown as DownloadException; values stored before that point stay stored.
     */
    public final boolean handleSessionResponse(JSONObject res) throws DownloadException {
        try {

            if (res == null)
                return true;

            if (res.get("ReturnCode") != JSONObject.NULL)
                return false;

            // All five sections are required, and a reply that lacks any of them fails here before
            // any preference is written.
            JSONObject AppData = res.getJSONObject("AppData");
            JSONObject SessionInfo = res.getJSONObject("SessionInfo");
            JSONObject AppConfigData = res.getJSONObject("AppConfigData");
            JSONObject UserData = res.getJSONObject("UserData");
            JSONObject ProductData = res.getJSONObject("ProductData");

            Iterator iterator = UserData.keys();
            String key;
            String regio = null;
            String mSupportedProducts = null;
            String mSupportedNumeo = null;
            String mGtmTag = null;

            // Only the UserProfiles entry of UserData is read. Each profile whose Key is Regio,
            // SupportedProducts, SupportedNumeo or GtmTag sets the matching local, a later profile
            // with the same Key overwrites an earlier one, and keys that never appear leave null.
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                if (key.equals("UserProfiles")) {
                    JSONArray UserProfiles = UserData.getJSONArray("UserProfiles");
                    for (int i = 0; i < UserProfiles.length(); i++) {
                        JSONObject o = UserProfiles.getJSONObject(i);
                        if ("Regio".equals(o.getString("Key")))
                            regio = o.getString("Value");
                        if ("SupportedProducts".equals(o.getString("Key")))
                            mSupportedProducts = o.getString("Value");
                        if ("SupportedNumeo".equals(o.getString("Key")))
                            mSupportedNumeo = o.getString("Value");
                        if ("GtmTag".equals(o.getString("Key")))
                            mGtmTag = o.getString("Value");
                    }
                }
            }

            // save ER TAG, value from AppConfigData.ErTag
            String ERTag = "";
            if (AppConfigData.has("ErTag") && !AppConfigData.isNull("ErTag")) {
                ERTag = AppConfigData.getString("ErTag");
            }

            String existingERTag = Util.getString(context, "UD_ERTAG");
            // The tag is written only when a tag is already stored and differs from the new one
            // ignoring case; while nothing is stored, UD_ERTAG stays unset.
            if (existingERTag != null && !existingERTag.toLowerCase().equalsIgnoreCase(ERTag)) {
                Util.put(context, "UD_ERTAG", ERTag);
            }

            //DefaultUrls from AppConfigData
            JSONObject DefaultUrls = AppConfigData.getJSONObject("DefaultUrls");
            if (DefaultUrls != null) {
                //API APIURL from AppConfigData.DefaultUrls
                String apiURL = DefaultUrls.getString("ApiUrl");

                String initialURL = TwipeConfig.getInstance().apiConfiguration.baseUrl;
                // UD_APIURL is written only when the URL is non-empty and differs, ignoring case,
                // from the configured base URL; an equal URL leaves any older stored value as it
                // was.
                if (apiURL != null && apiURL.length() > 0 && !apiURL.toLowerCase().equalsIgnoreCase(initialURL)) {
                    Util.put(context, "UD_APIURL", apiURL);
                }

                //FREECONTENTBUCKETURL from AppConfigData.DefaultUrls
                String freeContentBucketURL = DefaultUrls.getString("FreeContentBucketUrl");
                // An empty bucket URL falls back to the free_content_bucket_url string resource,
                // so UD_FREECONTENTBUCKETURL is written whenever DefaultUrls is present.
                if (freeContentBucketURL != null && !freeContentBucketURL.isEmpty()) {
                    Util.put(context, "UD_FREECONTENTBUCKETURL", freeContentBucketURL);
                } else
                    Util.put(context, "UD_FREECONTENTBUCKETURL", context.getResources().getString(R.string.free_content_bucket_url)); //default value
            }

            //SESSION INFO
            int SessionId = SessionInfo.getInt("SessionId");
            int UserId = SessionInfo.getInt("UserId");

            //USER DATA
            final boolean Technical = UserData.getBoolean("Technical");
            final boolean Preview = UserData.getBoolean("Preview");

            // Each count stays 0 when no credit of its type is listed. Other credit types are
            // ignored, and a repeated type keeps its last amount.
            int numberOfFreeDownloads = 0;
            int numberOfCredits = 0;
            JSONArray UserCredits = UserData.getJSONArray("UserCredits");
            for (int i = 0; i < UserCredits.length(); i++) {
                int creditTypeId = UserCredits.getJSONObject(i).getInt("CreditTypeId");
                int creditAmount = UserCredits.getJSONObject(i).getInt("Credits");
                switch (creditTypeId) {
                    case 1:     //Free
                        numberOfFreeDownloads = creditAmount;
                        break;
                    case 2:     //Paid (credits)
                        numberOfCredits = creditAmount;
                        break;
                }
            }

            boolean hasMandatoryUpdate = AppData.getBoolean("ForceUpdate");
            boolean hasSuggestedUpdate = AppData.getBoolean("AskForUpdate");

            JSONArray communicationArray = AppData.getJSONArray("Communication");
            // Only the first entry's Text is stored as the service alert, and an empty array
            // leaves the previous alert in place.
            if (communicationArray != null && communicationArray.length() > 0) {
                JSONObject o = communicationArray.getJSONObject(0);
                if (o != null) {
                    Util.put(context, "opensession_service_alert", o.getString("Text"));
                }
            }

            // channel products map
            JSONArray ChannelSubscriptionProducts = ProductData.getJSONArray("ChannelSubscriptionProducts");
            // Products whose ChannelId is the string "2" and products with no ChannelId are kept,
            // then serialized with Gson into the channelProducts preference. A JSONException while
            // building them is printed and caught here, so the session still completes, but
            // channelProducts is then not rewritten.
            if (ChannelSubscriptionProducts != null) {
                try {
                    Gson gson = new Gson();
                    TWChannelProducts twChannelProducts = new TWChannelProducts();
                    ArrayList<TWChannelProduct> channelProducts = new ArrayList<TWChannelProduct>();
                    for (int i = 0; i < ChannelSubscriptionProducts.length(); i++) {
                        if (
                                ChannelSubscriptionProducts.getJSONObject(i).has("ChannelId") && ChannelSubscriptionProducts.getJSONObject(i).getString("ChannelId").equals("2")
                                || !ChannelSubscriptionProducts.getJSONObject(i).has("ChannelId")
                                )

                            channelProducts.add(new TWChannelProduct(ChannelSubscriptionProducts.getJSONObject(i)));
                    }
                    twChannelProducts.setChannelProducts(channelProducts);
                    Util.put(context, "channelProducts", gson.toJson(twChannelProducts));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //Retrieve the PublicationTitles
            JSONArray publicationTitles = AppConfigData.getJSONArray("PublicationTitles");

            // With no titles, no front-list or per-token value is written and saveContentPackage
            // is never called.
            if (publicationTitles.length() > 0) {

                JSONObject lastContentPackageJSONObject = publicationTitles.getJSONObject(0);
                JSONObject latestContentPackage = lastContentPackageJSONObject.getJSONObject("LastContentPackage");


                //save the images
                if (!latestContentPackage.isNull("FrontList") && latestContentPackage.get("FrontList") != null) {

                    final JSONObject FrontList = latestContentPackage.getJSONObject("FrontList");
                    final JSONArray contentItems = FrontList.getJSONArray("ContentItems");
                    if (contentItems != null && contentItems.length() > 0) {
                        cacheFrontListImages(contentItems);
                    }
                }


                // Per-title values are keyed by appending the title's DownloadToken to a fixed
                // prefix; for example, token abc gives FrontListCPIDForDTokenabc. Package and
                // publication ids of 0 are not stored, and the thumbnail id is stored only when
                // the package id is non-zero.
                for (int i = 0; i < publicationTitles.length(); i++) {
                    JSONObject thisPublicationTitle = publicationTitles.getJSONObject(i);
                    JSONObject LastContentPackage = thisPublicationTitle.getJSONObject("LastContentPackage");
                    String downloadToken = thisPublicationTitle.getString("DownloadToken");
                    if (LastContentPackage.getClass().equals(JSONObject.class)) {
                        int lastContentPackageID = LastContentPackage.getInt("ContentPackageId");
                        if (lastContentPackageID != 0)
                            Util.put(context, "FrontListCPIDForDToken" + downloadToken, lastContentPackageID);

                        int thumbnailID = LastContentPackage.getInt("ThumbnailId");
                        if (lastContentPackageID != 0)
                            Util.put(context, "FrontListThumbIDForDToken" + downloadToken, thumbnailID);

                        if (!LastContentPackage.isNull("FrontList")) {
                            JSONObject FrontList = LastContentPackage.getJSONObject("FrontList");
                            if (FrontList != null) {
                                JSONArray Publications = FrontList.getJSONArray("Publications");
                                int pbID = 0;
                                if (Publications != null && Publications.length() > 0) {
                                    pbID = Publications.getJSONObject(0).getInt("PublicationId");
                                }

                                if (pbID != 0)
                                    Util.put(context, "FrontListPBIDForDToken" + downloadToken, pbID);
                            }
                        }

                        if (!LastContentPackage.isNull("PublishTime")) {
                            String epochStr = LastContentPackage.getString("PublishTime");
                            // The same slicing as in saveContentPackage: characters 6 to 18 are
                            // read as epoch milliseconds and stored as a long.
                            String timeinmillis = epochStr.substring(6, 19);
                            long epoch = Long.valueOf(timeinmillis);
                            Date publishTime = new Date(epoch);
                            Util.put(context, "FrontListPBDateForDToken" + downloadToken, publishTime.getTime());
                        }
                    }
                }
            }


            // Util.putInt takes the value before the key, the reverse of the argument order of
            // Util.put.
            Util.putInt(context.getApplicationContext(), UserId, "UD_USER_ID");
            Util.putInt(context.getApplicationContext(), SessionId, "UD_SESSION_ID");
            Util.put(context.getApplicationContext(), "UD_USER_TECHNICAL", Technical);
            Util.put(context.getApplicationContext(), "UD_USER_PREVIEW", Preview);
            Util.putInt(context.getApplicationContext(), numberOfFreeDownloads, "UD_NUMBER_FREE_DOWNLOADS");
            Util.putInt(context.getApplicationContext(), numberOfCredits, "UD_NUMBER_CREDITS");
            Util.put(context.getApplicationContext(), "UD_FORCE_UPDATE", hasMandatoryUpdate);
            Util.put(context.getApplicationContext(), "UD_SUGGEST_UPDATE", hasSuggestedUpdate);


            final Date updatedAt = new Date();
            // LastSessionUpdate goes straight into the ds-prefs file with commit, which writes
            // synchronously, so the timestamp is on disk when the call returns.
            SharedPreferences.Editor editor = context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).edit();
            editor.putLong("LastSessionUpdate", updatedAt.getTime());
            editor.commit();
            // Profile values missing from the reply are stored as null.
            Util.put(context.getApplicationContext(), "SupportedProducts", mSupportedProducts);
            Util.put(context.getApplicationContext(), "SupportedNumeo", mSupportedNumeo);
            Util.put(context.getApplicationContext(), "GtmTag", mGtmTag);
            // Content packages are saved last, after every preference. A failure for one title
            // stops the loop and leaves earlier titles saved.
            for (int i = 0; i < publicationTitles.length(); i++)
                saveContentPackage(publicationTitles.getJSONObject(i).getJSONObject("LastContentPackage"), publicationTitles.getJSONObject(i).getString("DownloadToken"));


        } catch (JSONException e) {
            e.printStackTrace();
            throw new DownloadException(e.getMessage());
        }
        return true;
    }
}
