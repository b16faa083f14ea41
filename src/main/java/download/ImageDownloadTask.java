/*
 * Downloads one content image of a publication to its local file when run, building the request
 * URL from the cached credentials' image pattern and fetching through the owner's downloader with
 * the client stored alongside the credentials.
 */
package download;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Callable;

import model.ContentItem;
import app.publication.PublicationFileQueries;

public final class ImageDownloadTask implements Callable<Object> {
    public final PublicationDownloadTask owner;
    public final ContentItem image;
    public final int publicationId;

    public ImageDownloadTask(PublicationDownloadTask owner, ContentItem image, int publicationId) {
        this.owner = owner;
        this.image = image;
        this.publicationId = publicationId;
    }

    @Override
    public Object call() throws Exception {

        Downloader d = owner.downloader;
        int imageId = (int) image.contentItemId;

        Context context = d.context;
        File file = PublicationFileQueries.getContentImageFile(publicationId, context, imageId);
        CredentialsHelper.CachedCredentials credentials = CredentialsHelper.getCredentials(context);
        String pattern = credentials.credentials.imagePattern;
        // Both placeholders are replaced literally; with a pattern ending in
        // /%SIZENAME%/%IMAGE_ID% and id 42 the URL ends in /LARGE/42, so the large size is always
        // requested.
        String url = pattern
                .replace("%SIZENAME%", "LARGE")
                .replace("%IMAGE_ID%", "" + imageId);
        d.downloadFile(credentials.client, url, file, 1);
        return null;
    }
}
