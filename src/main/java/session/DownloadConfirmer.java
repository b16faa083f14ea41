/*
 * Reports the outcome of one download to a remote session service and updates local state when the
 * reply is a success. confirmDownload adds the download id, status and status history to the
 * session info, posts it, and reads the reply's Status. On success it lowers a stored
 * free-download counter. For a "confirmed" status it also marks the matching content package as
 * downloaded in the database.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixtazo.twipe_sdk.old.api.ApiService;

import app.publication.LoginPrefs;
import config.TwipeConfig;
import app.init.DatabaseHolder;
import exceptions.DownloadException;
import downloads.DownloadInfo;
import data.entities.ContentPackage;
import org.greenrobot.greendao.AbstractDao;
import prefs.Util;

public final class DownloadConfirmer {
    public final Context context;

    public DownloadConfirmer(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the service answers with a success status. A null reply or a
     * JSONException ends in false, and JSON errors are printed rather than thrown.
     */
    public boolean confirmDownload(int downloadId, DownloadInfo statusHistory, String status) throws DownloadException {
        ApiService service = new ApiService(context);
        try {
            JSONObject params = service.getSessionInfo();
            params.put("DownloadId", downloadId);
            params.put("DownloadStatus", status);
            params.put("DownloadPublicationStatusHistory", statusHistory.toJson());

            String sessionSerialized = params.toString();
            Log.v("json object", sessionSerialized);

            JSONObject response = service.postEntity(params, TwipeConfig.getInstance().apiConfiguration.baseUrl, "Session/SessionService.svc/json/Confirm_Download");
            if (response != null) {
                response.toString();
                // Either spelling, "success" or "succes", counts as success, compared ignoring
                // case.
                if (response.getString("Status").equalsIgnoreCase("success") || response.getString("Status").equalsIgnoreCase("succes")) {
                    if (response.getString("Status").equalsIgnoreCase("refused")) {
                        LoginPrefs.clearSubscription(context);
                        throw new DownloadException("download refused");
                    } else {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE);
                        int freeDownloadCount = sharedPreferences.getInt("UD_NUMBER_FREE_DOWNLOADS", 0);

                        // The counter never goes below zero: a stored 1 becomes 0, and a stored 0
                        // is left as it is.
                        if(freeDownloadCount > 0) {
                            freeDownloadCount--;
                            Util.put(context, "UD_NUMBER_FREE_DOWNLOADS", freeDownloadCount);
                        }

                        if (status.equals("confirmed")) {
                            // If the reply has no ContentPackageID, getInt throws a JSONException.
                            // That is caught below and the method returns false, even though the
                            // counter has already been lowered.
                            int contentPackageId = response.getInt("ContentPackageID");
                            AbstractDao contentPackageDao = DatabaseHolder.getInstance().database.contentPackageDao;
                            ContentPackage cp = (ContentPackage) contentPackageDao.load((long) contentPackageId);
                            // If no local row has that id, the database is left unchanged, but the
                            // method still returns true.
                            if(cp != null) {
                                cp.downloaded = true;
                                contentPackageDao.update(cp);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
