package downloads;

/**
 * A download waiting to be confirmed to the server (kept in {@link app.download.DownloadRequest#downloads}
 * and saved with them): the downloaded publication's id and name.
 */
public final class DownloadData {
    public int id;
    public String name;
}
