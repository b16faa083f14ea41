/*
 * Downloads one PDF page of a publication to its local file, filling the page id into the
 * credentials' PDF pattern and fetching through the owner's downloader with the client stored
 * alongside the credentials.
 */
package download;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Callable;

import app.publication.ContentQueries;

public final class PdfPageDownloadTask implements Callable<Object> {

    public final PublicationDownloadTask owner;
    public final int publicationId;
    public final int pageId;

    public PdfPageDownloadTask(PublicationDownloadTask owner,
                               int publicationId,
                               int pageId) {
        this.owner = owner;
        this.publicationId = publicationId;
        this.pageId = pageId;
    }

    @Override
    public Object call() throws Exception {

        Downloader d = owner.downloader;
        Context context = d.context;
        File file = ContentQueries.getPdfFile(publicationId, context, pageId);
        CredentialsHelper.CachedCredentials credentials = CredentialsHelper.getCredentials(context);
        String pattern = credentials.credentials.pdfPattern;
        // Only %PUBPAGE_ID% is replaced; for page 7 a pattern ending in /%PUBPAGE_ID% yields /7.
        String url = pattern.replace("%PUBPAGE_ID%", "" + pageId);
        d.downloadFile(credentials.client, url, file, 1);
        return null;
    }
}
