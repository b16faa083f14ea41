/*
 * Downloads publications page by page through two static ExecutorCompletionServices and writes the
 * fetched files to disk. downloadPublications goes through the publications in list order. For
 * each one it submits one PublicationDownloadTask per page to publicationExecutor, waits for all
 * of them, then marks the publication as downloaded in the database. Each page task in turn
 * submits file tasks to pageExecutor, and those tasks call downloadFile with the cached
 * credentials' client. Both executors and the context must be set before any download starts.
 */
package download;

import android.content.Context;

import com.ixtazo.twipe_sdk.old.utils.ReplicaLightController;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import org.greenrobot.greendao.AbstractDao;
import app.init.DatabaseHolder;
import exceptions.DownloadException;
import data.entities.Publication;
import data.entities.PublicationPage;
import app.publication.PublicationPageQueries;

public final class Downloader {
    /**
     * This receives the PDF, preview and image tasks that each PublicationDownloadTask submits.
     */
    public static ExecutorCompletionService pageExecutor;

    public Context context;

    /**
     * This receives one PublicationDownloadTask per page of the publication being processed.
     */
    public static ExecutorCompletionService publicationExecutor;

    /**
     * DownloadCompletionTask casts successMarker to ErrorListener, so it must be that type when a
     * download finishes.
     */
    public SuccessMarker<Boolean> successMarker;
    public FailureMarker<Boolean> failureMarker;

    /**
     * The loop ends only when the list is empty, so a normal return is true. A failed page throws
     * DownloadException instead, which leaves earlier publications marked downloaded and later
     * ones untouched.
     */
    public static boolean downloadPublications(Downloader downloader, List publications) throws DownloadException {

        List<Publication> remainingPublications = publications;

        for (; ; ) {
            if (!(remainingPublications.size() > 0)) {
                break;
            }
            // Each pass takes the head of the list, and the subList below moves past it without
            // changing the caller's list.
            Publication publication = remainingPublications.get(0);

            System.currentTimeMillis();
            ArrayList<PublicationPage> pages = PublicationPageQueries.queryPages(publication.id);
            // A publication with no pages skips the wait and is marked downloaded at once.
            if (pages.size() > 0) {

                List<Future> futures = new ArrayList<Future>();
                Iterator<PublicationPage> it = pages.iterator();

                while (it.hasNext()) {

                    PublicationPage page = it.next();
                    Callable<Object> callable = new PublicationDownloadTask(downloader, page);
                    futures.add(publicationExecutor.submit(callable));
                }

                // One completion is taken per submitted future. The counter is what tracks how
                // many are still due.
                int i = 0;
                while (i < futures.size()) {

                    i++;
                    try {

                        // get rethrows a task failure as ExecutionException. An
                        // InterruptedException is only printed, yet it still counts as one
                        // completion.
                        publicationExecutor.take().get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        // On the first failure, every future is cancelled and the rest of the
                        // completions are drained, so the shared queue holds none of this
                        // publication's results before the exception is thrown.
                        for (Future f : futures) {
                            f.cancel(true);
                        }
                        for (; i < futures.size(); i++) {
                            try {
                                publicationExecutor.take();
                            } catch (InterruptedException ie) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                        throw new DownloadException("Failed downloading publication");
                    }
                }
            }

            AbstractDao dao;
            dao = DatabaseHolder.getInstance().database.contentPackagePublicationDao;
            // The flag is written only after every page task has completed without failure.
            publication.downloaded = Boolean.valueOf(true);
            dao.update(publication);

            remainingPublications = remainingPublications.subList(1, remainingPublications.size());
            System.currentTimeMillis();
        }

        if (remainingPublications.size() != 0) {
            return false;
        }

        return true;
    }

    /**
     * Any exception inside the try starts a new attempt until the counter reaches 3. Starting at
     * 1, a failing file is tried at 1, 2 and 3, and then "Failure in processing downloadCdnFile"
     * is thrown.
     */
    public final void downloadFile(HttpClient client, String url, File file, int attempt) throws DownloadException {

        // check if there is an internet connection
        if (!ReplicaUtils.hasNetworkConnection(context)) {
            throw new DownloadException("No internet connection");
        }

        try {
            HttpGet get = new HttpGet(url);
            HttpResponse response = null;
            try {
                response = client.execute(get);
            } catch (Exception e) {
                throw new DownloadException("Failure: downloadCdnFile failed for " + url);
            }

            int statusCode = response.getStatusLine().getStatusCode();

            // check the status code of the CDN response
            if (statusCode < 200 || statusCode >= 300) {
                int imagePatternIndex = url.indexOf("Image");
                int previewIndex = url.indexOf("Preview");
                // URLs containing "Image" or "Preview" accept a non-2xx response, and its body is
                // still written to the file.
                boolean okIfCdnFails = (imagePatternIndex > -1 || previewIndex > -1);

                if (statusCode == HttpStatus.SC_FORBIDDEN) {
                    // credentials are fetched again on the next request
                    CredentialsHelper.clearCache();
                }
                if (!okIfCdnFails) {
                    throw new Exception("Failure: downloadCdnFile failed for " + url);
                }
            }

            InputStream in = response.getEntity().getContent();

            // Missing parent folders are created. A failure of createNewFile is only printed, and
            // FileOutputStream then creates the file or throws.
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }

            OutputStream output = new FileOutputStream(file);

            int contentLen;
            byte[] buffer = new byte[1024];
            // The copy runs in 1024-byte chunks, and each chunk's size goes to checkDataUsage
            // before it is written.
            while ((contentLen = in.read(buffer)) > 0) {
                ReplicaLightController.getInstance().checkDataUsage(contentLen);
                output.write(buffer, 0, contentLen);
            }

            output.flush();
            output.close();
            in.close();

        } catch (Exception e) {
            if (attempt < 3) {
                downloadFile(client, url, file, (attempt + 1));
            } else {
                throw new DownloadException("Failure in processing downloadCdnFile");
            }
        }

    }

    public interface FailureMarker<T> {

    }

    public interface SuccessMarker<T> {

    }
}
