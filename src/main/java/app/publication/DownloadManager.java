/*
 * Runs download confirmation for publications and parses publication metadata from the server.
 * DownloadTask calls DownloadConfirmer.confirmDownload off the main thread with an entity code, a
 * reference and download info, then reports the outcome to the manager's listener, which must be
 * set before the task finishes. The static helpers copy the fields of an XML publication node and
 * of a JSON page list into entities. They only fill objects and do not save them.
 */
package app.publication;

import android.content.Context;
import android.os.AsyncTask;

import com.androidquery.util.XmlDom;

import java.util.ArrayList;

import data.entities.Publication;
import data.entities.PublicationPage;
import downloads.DownloadInfo;
import exceptions.DownloadException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import session.DownloadConfirmer;

public final class DownloadManager {
    public final Context context;

    /**
     * Read by DownloadTask.onPostExecute. If it is left null, a finishing task throws.
     */
    public DownloadListener listener;

    public final class DownloadTask extends AsyncTask {
        /**
         * Set on the background thread when confirmation throws, and read afterwards on the main
         * thread in onPostExecute. AsyncTask orders these two steps.
         */
        public DownloadException downloadError;

        @Override
        public final Object doInBackground(Object[] args) {
            try {
                int entityCode = (Integer) args[0];
                String reference = (String) args[1];
                DownloadInfo downloadInfo = (DownloadInfo) args[2];
                DownloadConfirmer downloadConfirmer = new DownloadConfirmer(DownloadManager.this.context);
                return downloadConfirmer.confirmDownload(entityCode, downloadInfo, reference);
            } catch (DownloadException e) {
                this.downloadError = e;
                return null;
            }
        }

        @Override
        public final void onPostExecute(Object result) {
            // An exception leaves result null. The downloadError check comes first, so the null
            // Boolean is never unboxed. A false result with no exception reaches onError with
            // null.
            Boolean success = (Boolean) result;
            if (downloadError != null || !success) {
                listener.onError(downloadError);
            } else {
                listener.onSuccess();
            }
            super.onPostExecute(success);
        }
    }

    public static abstract class DownloadListener {
        public abstract void onError(DownloadException downloadException);

        public abstract void onSuccess();
    }

    public DownloadManager(Context context) {
        this.context = context;
    }

    /** Asks the server for the publication's download (status "requested"), as DownloadTask confirms it later. */
    public void enqueue(int publicationId) throws DownloadException {
        new DownloadConfirmer(context).confirmDownload(publicationId, new DownloadInfo(), "requested");
    }

    /** Sets the publication's columns from its node of the server's publication list. */
    public static void fillPublication(DownloadManager manager, XmlDom node, Publication publication) {
        // Long.parseLong throws NumberFormatException on a missing or non-numeric id, so the node
        // must carry PublicationID.
        publication.id = Long.parseLong(node.text("PublicationID"));
        publication.name = node.text("PublicationName");
        // A missing or empty integer field becomes 0 through parseInt below; for example, an empty
        // NumberOfPages gives 0.
        publication.thumbnail = parseInt(node.text("PublicationThumbnail"));
        publication.position = parseInt(node.text("PublicationPosition"));
        publication.type = node.text("PublicationType");
        publication.titleFormat = node.text("PublicationTitleFormat");
        // Boolean.parseBoolean gives true only for "true" in any letter case. Anything else,
        // including null, gives false.
        publication.textAvailable = Boolean.parseBoolean(node.text("TextAvailable"));
        publication.imagesAvailable = Boolean.parseBoolean(node.text("ImagesAvailable"));
        publication.optional = Boolean.parseBoolean(node.text("Optional"));
        publication.numberOfPages = parseInt(node.text("NumberOfPages"));
        publication.timestamp = node.text("Timestamp");
        // Unlike the int fields, a missing or empty ContentPackageID throws here.
        publication.contentPackageId = Long.valueOf(node.text("ContentPackageID"));
        publication.shelfDate = node.text("ShelfDate");
    }

    /** The pages listed in a publication's JSON file ("PublicationPages"). */
    public static ArrayList parsePublicationPages(JSONObject json) throws JSONException {
        ArrayList<PublicationPage> pages = new ArrayList<>();
        JSONArray pageNodes = json.getJSONArray("PublicationPages");
        for (int i = 0; i < pageNodes.length(); i++) {
            JSONObject pageNode = pageNodes.getJSONObject(i);
            PublicationPage page = new PublicationPage();
            page.id = pageNode.getLong("PublicationPageID");
            page.pageNumber = pageNode.getInt("PageNumber");
            // optString with a null fallback keeps absent fields as null rather than an empty
            // string. PublicationPageID and PageNumber are required and throw JSONException when
            // absent.
            page.pageLabel = pageNode.optString("PageLabel", null);
            page.pagePositionType = pageNode.optString("PagePositionType", null);
            page.pageCategory = pageNode.optString("PageCategory", null);
            page.externalPageReference = pageNode.optString("ExternalPageReference", null);
            // optLong gives 0 when PublicationID is absent or not a number.
            page.publicationId = pageNode.optLong("PublicationID");
            pages.add(page);
        }
        return pages;
    }

    /**
     * Null and "" map to 0. Any other non-integer text still throws NumberFormatException.
     */
    private static int parseInt(String text) {
        return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
