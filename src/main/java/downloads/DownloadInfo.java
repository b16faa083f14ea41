package downloads;

import org.json.JSONArray;

/**
 * The statuses a publication download went through, sent to the server when the download is confirmed
 * ("DownloadPublicationStatusHistory").
 */
public final class DownloadInfo {
    public final JSONArray statuses = new JSONArray();

    public JSONArray toJson() {
        return this.statuses;
    }
}
