/*
 * Hosts the replica PDF view and holds the state that PageEventListener reads and writes: the page
 * mode holder, a task to run once the view exists, and the badge provider. buildPageUris turns
 * page file URIs into the list the viewer shows. Missing pages are filled with generated white
 * PDFs the size of a real page. In two-page mode the list is padded so the first and last pages
 * each sit beside a blank. copyFile and createBlankPdf are the file helpers these steps use.
 */
package app.enrichment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.utils.Size;
import com.fenrabex.fr.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.document.DocumentOpener;

import display.PageMode;

import pagemodes.ConfigLayoutMode;

import pagedrawable.PageAnnotationProvider;

public class ReplicaReaderFragment extends Fragment {

    @Nullable
    public PageModeHolder pageModeHolder;

    @Nullable
    public OpenPdfTask postCreateAction;

    @Nullable
    public PageAnnotationProvider enrichmentProvider;


    /**
     * fragment must be set before getPageMode is called, or it fails with a NullPointerException.
     */
    public static class PageModeHolder {

        public ReplicaReaderFragment fragment;

        public final PageMode getPageMode() {
            Fragment fragment = this.fragment.getChildFragmentManager().findFragmentById(R.id.fragment);
            if (fragment instanceof PdfFragment) {
                // Only a PdfFragment at R.id.fragment whose layout mode equals SINGLE gives
                // single-page mode; any other mode means two pages, and a missing PdfFragment
                // means single page.
                return ((PdfFragment) fragment).getConfiguration().v().equals(ConfigLayoutMode.SINGLE) ? PageMode.SINGLE_PAGE : PageMode.TWO_PAGES;
            }
            return PageMode.SINGLE_PAGE;
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        if (!source.exists()) {
            throw new IOException("Source file doesnt exist: " + source.getAbsolutePath());
        }
        // An existing target is deleted first; if deletion fails, nothing is copied.
        if (target.exists() && !target.delete()) {
            throw new IOException("Unable to overwrite target file: " + target.getAbsolutePath());
        }

        // A directory source only creates the target directory; its contents are not copied.
        if (source.isDirectory()) {
            if (!target.mkdirs()) {
                throw new IOException("Failed to create target directory: " + target.getAbsolutePath());
            }
        } else {
            File parent = target.getParentFile();

            if (parent != null) {
                parent.mkdirs();
            }

            try (InputStream inputStream = new FileInputStream(source); OutputStream outputStream = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int bytesRead = inputStream.read(buffer);

                // read returns -1 at end of stream, which ends the loop; both streams are closed
                // by try-with-resources.
                while (bytesRead >= 0) {
                    outputStream.write(buffer, 0, bytesRead);
                    bytesRead = inputStream.read(buffer);
                }
            }
        }
    }

    public static void createBlankPdf(File file, Size pageSize) {
        PdfDocument document = new PdfDocument();
        // One page sized by truncating the given size to ints, numbered 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder((int) pageSize.width, (int) pageSize.height, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));

        canvas.drawPaint(paint);
        document.finishPage(page);

        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            document.writeTo(fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        document.close();
    }

    /**
     * Falls back to the first URI's file when none exists; an empty list throws
     * IndexOutOfBoundsException.
     */
    private static File firstExistingPage(List pageUris) {
        for (Uri uri : (List<Uri>) pageUris) {
            File page = new File(uri.getPath());
            if (page.exists()) {
                return page;
            }
        }
        return new File(((Uri) pageUris.get(0)).getPath());
    }

    // In two-page mode the first and last pages are paired with blank pages
    public final ArrayList buildPageUris(List pageUris, PageMode pageMode) throws IOException {
        ArrayList uriList = new ArrayList();

        if (PageMode.TWO_PAGES.equals(pageMode)) {

            // The folder is the first page's path minus its last segment and the separator, e.g.
            // "/a/b/p1.pdf" gives "/a/b".
            String folder = ((Uri) pageUris.get(0)).getPath().substring(0, (((Uri) pageUris.get(0)).getPath().length() - ((Uri) pageUris.get(0)).getLastPathSegment().length()) - 1);
            File first = new File(folder, "first.pdf");
            File last = new File(folder, "last.pdf");
            File lastBlank = new File(folder, "lastblank.pdf");
            File blank = new File(folder, "blank.pdf");

            // first.pdf acts as the marker that all four helper files were made, so they are
            // created once per folder.
            if (!first.exists()) {

                File firstSource = new File(((Uri) pageUris.get(0)).getPath());
                copyFile(firstSource, first);
                File firstCopy = new File(first.getAbsolutePath());
                createBlankPdf(blank, DocumentOpener.open(getContext(), Uri.fromFile(firstCopy)).getPageSize(0));

                File lastSource = new File(((Uri) androidx.appcompat.view.menu.a_2.a(pageUris, 1)).getPath());
                copyFile(lastSource, last);
                File lastCopy = new File(last.getAbsolutePath());
                createBlankPdf(lastBlank, DocumentOpener.open(getContext(), Uri.fromFile(lastCopy)).getPageSize(0));
            }

            // Order: blank, first, middle pages with missing ones replaced by blank, last,
            // lastBlank. E.g. four pages give six entries; one or two pages give no middle
            // entries, since the subList is empty.
            uriList.add(Uri.fromFile(new File(blank.getAbsolutePath())));
            uriList.add(Uri.fromFile(new File(first.getAbsolutePath())));

            for (Uri uri : (List<Uri>) pageUris.subList(1, Math.max(1, pageUris.size() - 1))) {
                File pageFile = new File(uri.getPath());

                if (pageFile.exists()) {
                    uriList.add(uri);
                } else {
                    uriList.add(Uri.fromFile(new File(blank.getAbsolutePath())));
                }
            }

            uriList.add(Uri.fromFile(new File(last.getAbsolutePath())));
            uriList.add(Uri.fromFile(new File(lastBlank.getAbsolutePath())));
        } else {

            File blank = null;

            for (Uri uri : (List<Uri>) pageUris) {
                File pageFile = new File(uri.getPath());

                if (pageFile.exists()) {
                    uriList.add(uri);
                } else {
                    // The blank file is made lazily and only once, and only when a page is
                    // missing, sized like the first page file that exists.
                    if (blank == null) {
                        String folder = ((Uri) pageUris.get(0)).getPath().substring(0, (((Uri) pageUris.get(0)).getPath().length() - ((Uri) pageUris.get(0)).getLastPathSegment().length()) - 1);
                        blank = new File(folder, "blank.pdf");

                        if (!blank.exists()) {
                            File existingPage = firstExistingPage(pageUris);
                            createBlankPdf(blank, DocumentOpener.open(getContext(), Uri.fromFile(new File(existingPage.getAbsolutePath()))).getPageSize(0));
                        }
                    }

                    uriList.add(Uri.fromFile(new File(blank.getAbsolutePath())));
                }
            }
        }
        return uriList;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replica_reader_component, container, false);

        OpenPdfTask task = postCreateAction;
        if (task != null && view != null) {
            // Posted to the view's queue so it runs on the UI thread after the view is created; a
            // null task or view skips this.
            view.post(task);
        }
        return view;
    }
}
