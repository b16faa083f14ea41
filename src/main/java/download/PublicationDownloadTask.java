/*
 * Downloads everything for one page: it submits the PDF, the preview and each image as separate
 * tasks to Downloader.pageExecutor and waits for all of them. The images are the content items of
 * type ContentItemImage and ContentItemImageEnrichment that PUBLICATION_PAGE_CONTENT links to this
 * publication and page. When every task succeeds, the page row is marked downloaded and a
 * ProgressUpdateTask is posted to the main looper. The first failure cancels the rest and throws
 * DownloadException, which Downloader.downloadPublications receives as an ExecutionException.
 */
package download;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.greenrobot.greendao.AbstractDao;
import app.init.DatabaseHolder;
import exceptions.DownloadException;
import model.ContentItem;
import data.entities.PublicationPage;

public final class PublicationDownloadTask implements Callable<Object> {
    public final Downloader downloader;
    public final PublicationPage page;

    public PublicationDownloadTask(Downloader downloader,
                                   PublicationPage page) {
        this.downloader = downloader;
        this.page = page;
    }

    @Override
    public Object call() throws Exception {
        // This is set when a wait is interrupted. The page is then neither marked downloaded nor
        // reported as progress, yet the method returns normally.
        boolean interrupted = false;

        page.getPageId();

        int publicationId = (int) page.getPublicationId();
        int pageId = (int) page.getPageId();

        List<Future> futures = new ArrayList<Future>();

        // The PDF and preview tasks are submitted before the database queries, so they can run
        // while the image items are being read.
        futures.add(Downloader.pageExecutor.submit(new PdfPageDownloadTask(this, publicationId, pageId)));
        futures.add(Downloader.pageExecutor.submit(new PreviewPageDownloadTask(this, publicationId, pageId)));

        AbstractDao dao = DatabaseHolder.getInstance().database.contentItemDao;
        String[] values = new String[2];
        values[0] = Integer.toString(publicationId);
        values[1] = Integer.toString(pageId);
        // The parameters bind in order: the publication ID first, then the page ID.
        Object imageItems = dao.queryRaw("WHERE CONTENT_TYPE = 'ContentItemImage' AND CONTENT_ID IN (SELECT CONTENT_ID FROM PUBLICATION_PAGE_CONTENT WHERE PUBLICATION_ID=? AND PUBLICATION_PAGE_ID =?)", values);
        ArrayList<ContentItem> imageContents = (ArrayList) imageItems;
        AbstractDao dao2 = DatabaseHolder.getInstance().database.contentItemDao;
        String[] values2 = new String[2];
        values2[0] = Integer.toString(publicationId);
        values2[1] = Integer.toString(pageId);
        // The enrichment items are appended to the same list, so one loop below submits both
        // kinds.
        imageContents.addAll((Collection) dao2.queryRaw("WHERE CONTENT_TYPE = 'ContentItemImageEnrichment' AND CONTENT_ID IN (SELECT CONTENT_ID FROM PUBLICATION_PAGE_CONTENT WHERE PUBLICATION_ID=? AND PUBLICATION_PAGE_ID =?)", values2));

        {
            {
                Iterator<ContentItem> imageContentsIterator = imageContents.iterator();
                while (true) {
                    if (imageContentsIterator.hasNext()) {
                        ContentItem content = imageContentsIterator.next();
                        long contentId = content.contentItemId;
                        // One ImageDownloadTask is submitted per content item. A page with no
                        // items waits only for the PDF and the preview.
                        futures.add(Downloader.pageExecutor.submit(new ImageDownloadTask(PublicationDownloadTask.this, content, publicationId)));
                        continue;
                    } else break;
                }
            }
        }
        int i = 0;
        while (true) {
            if (i < futures.size()) {
                i++;
                try {
                    // One completion is taken per future. An interrupt is recorded and still
                    // counts, so the loop always ends after futures.size() takes.
                    Downloader.pageExecutor.take().get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    interrupted = true;
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // All futures are cancelled and the remaining completions are drained from the
                    // shared queue before DownloadException is thrown.
                    Iterator<Future> futuresIt = futures.iterator();
                    while (futuresIt.hasNext()) {
                        Future f = futuresIt.next();
                        f.cancel(true);
                    }
                    for (; i < futures.size(); i++) {
                        try {
                            Downloader.pageExecutor.take();
                        } catch (InterruptedException ie) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                    throw new DownloadException("Failed downloading publication");
                }
            } else break;
        }
        if (!interrupted) {
            AbstractDao pageDao = DatabaseHolder.getInstance().database.publicationPageDao;
            // The row is reloaded by page ID, and the flag is written to that row rather than to
            // the page field.
            PublicationPage downloadedPage = (PublicationPage) pageDao.load((long) pageId);
            downloadedPage.setDownloaded(Boolean.valueOf(true));
            pageDao.update(downloadedPage);

            // One progress update is posted to the main thread for each page that finishes.
            new Handler(downloader.context.getMainLooper()).post(new ProgressUpdateTask(downloader));
        }

        page.getPageId();
        return null;
    }
}
