/*
 * Provides static helpers for publication data. They look up content packages, publications and
 * their pages through the greenDAO DAOs held by the DatabaseHolder singleton, format display
 * dates, and read a publication's page list from a JSON file on disk. findContentPackage falls
 * back to two lazily created loaders when the database has no match. loadPublicationPages finds
 * its file through getPublicationDirectory and PublicationFileFilter, parses it with
 * DownloadManager and sorts the pages with IssueOrderComparator.
 */
package publication;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.a0_2;
import com.google.android.play.core.assetpacks.y0_2;
import com.google.android.play.core.assetpacks.z0_2;
import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;

import app.init.DatabaseHolder;
import app.publication.DownloadManager;
import exceptions.DownloadException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import data.entities.ContentPackage;
import data.entities.Publication;
import data.entities.PublicationPage;

import org.json.JSONObject;

public final class PublicationRepository {

    /**
     * Package-private so PublicationFileFilter can match against it: a name such as
     * publication-12.json passes, but 12-publication.json does not.
     */
    static final String JSON_PUBLICATION_FILE_PREFIX = "publication-";
    /**
     * Two-digit day, full month name and four-digit year, applied after the weekday pattern in
     * formatDate.
     */
    private static final String DATE_FORMAT_LONG_MONTH = "dd MMMM yyyy";

    /**
     *
     * @param context the context
     * @param contentPackageId the contentPackageId
     *
     * @return specified ContentPackage object from db or from the fallback loaders
     */
    public static ContentPackage findContentPackage(Context context, long contentPackageId) {
        ContentPackage contentPackage = null;

        // Any exception from the lookup is printed and treated as no match, so the fallbacks below
        // still run.
        try {
            ContentPackageDao contentPackageDao = DatabaseHolder.getInstance().database.contentPackageDao;
            QueryBuilder queryBuilder = contentPackageDao.queryBuilder();
            queryBuilder.where(ContentPackageDao.Properties.ContentPackageID.eq(contentPackageId));
            contentPackage = (ContentPackage) queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (contentPackage == null) {
            // First fallback: one y0_2 instance is created on first use, stored in y0_2.c and
            // reused afterwards, so it keeps the context passed on that first call.
            if (y0_2.c == null) {
                y0_2 loader = new y0_2();
                loader.a = context;
                loader.b = new ArrayList<>();
                y0_2.c = loader;
            }
            contentPackage = y0_2.c.b(contentPackageId);
        }

        // Consulted only when both the database and the first loader returned null; its result is
        // returned as is and may still be null.
        if (contentPackage == null) {
            if (z0_2.c == null) {
                z0_2 loader = new z0_2();
                loader.a = context;
                loader.b = new ArrayList<>();
                z0_2.c = loader;
            }
            contentPackage = z0_2.c.b(contentPackageId);
        }

        return contentPackage;
    }

    /**
     * @param downloadedPublication downloaded publication
     *
     * @return specified ContentPackagePublication object from db
     */
    @Nullable
    public static Publication findContentPackagePublication(@Nullable DownloadedPublication downloadedPublication) {
        // A null argument throws NullPointerException inside the try and, like any query error,
        // yields null. Both ids are widened to long before comparison.
        try {
            ContentPackagePublicationDao contentPackagePublicationDao = DatabaseHolder.getInstance().database.contentPackagePublicationDao;
            QueryBuilder queryBuilder = contentPackagePublicationDao.queryBuilder();
            queryBuilder.where(
                    ContentPackagePublicationDao.Properties.PublicationID.eq((long) downloadedPublication.publicationId),
                    ContentPackagePublicationDao.Properties.ContentPackageID.eq((long) downloadedPublication.contentPackageId));
            return (Publication) queryBuilder.unique();
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        Locale locale = Locale.getDefault();
        // One formatter is reused: it first yields the localized weekday name, then applyPattern
        // switches it to the long date pattern. Both parts and a space are passed to a_2.a.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", locale);
        String result = simpleDateFormat.format(date);
        simpleDateFormat.applyPattern(DATE_FORMAT_LONG_MONTH);
        return androidx.concurrent.futures.a_2.a(result, " ", simpleDateFormat.format(date));
    }

    /**
     * Returns every page row for the publication ordered by ascending page number; unlike the find
     * methods, query exceptions reach the caller.
     */
    public static ArrayList getPublicationPages(long publicationId) {
        PublicationPageDao publicationPageDao = DatabaseHolder.getInstance().database.publicationPageDao;
        QueryBuilder queryBuilder = publicationPageDao.queryBuilder();
        queryBuilder.where(PublicationPageDao.Properties.PublicationID.eq(publicationId));
        queryBuilder.orderAsc(PublicationPageDao.Properties.PageNumber);
        return (ArrayList) queryBuilder.list();
    }

    public static ArrayList loadPublicationPages(FragmentActivity fragmentActivity, long publicationId)
            throws DownloadException {
        File directory = getPublicationDirectory(fragmentActivity, publicationId);

        File jsonFile = null;

        // Look for the single publication JSON file in the directory
        File[] files = directory.listFiles(new PublicationFileFilter());

        // Zero matches, several matches, or a null listing (directory absent or unreadable) all
        // skip parsing, so the method returns null.
        if (files != null && files.length == 1) {
            if (files.length == 1) {
                jsonFile = files[0];
            }
        }

        if (jsonFile != null) {
            BufferedReader in = null;
            FileInputStream input = null;

            try {
                input = new FileInputStream(jsonFile);
                in = new BufferedReader(new InputStreamReader(input));

                String line = new String();
                StringBuffer newJSON = new StringBuffer();

                // readLine drops line terminators, so the lines are joined with nothing between
                // them before parsing.
                while ((line = in.readLine()) != null) {
                    newJSON.append(line);
                }

                JSONObject pp_json = new JSONObject(newJSON.toString());

                ArrayList publicationPages = DownloadManager.parsePublicationPages(pp_json);
                // Pages are resorted by page number whatever order the JSON gave them in; pages 3,
                // 1, 2 come back as 1, 2, 3.
                Collections.sort(publicationPages, new IssueOrderComparator());

                return new ArrayList<>(publicationPages);

            } catch (Exception e) {
                e.printStackTrace();
                throw new DownloadException(e.getMessage());
            } finally {
                // Closes the reader before the stream; an exception thrown here replaces the
                // return value or any exception from the try block.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new DownloadException(e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Orders publication pages by their page number.
     */
    public static final class IssueOrderComparator implements Comparator {
        @Override
        public final int compare(Object pubPage1, Object pubPage2) {
            // Both arguments must be PublicationPage objects, otherwise the casts throw
            // ClassCastException.
            int pageNumber1 = ((PublicationPage) pubPage1).getPageNumber();
            int pageNumber2 = ((PublicationPage) pubPage2).getPageNumber();
            // Ascending order: pages 5 and 2 give a positive result, so page 2 sorts first; equal
            // numbers give 0.
            return Integer.valueOf(pageNumber1).compareTo(pageNumber2);
        }
    }

    /**
     * 
     * Gets the specified publication directory for a content package
     * 
     * @param context the context
     * @param publicationId the publicationId
     * 
     * @return the publication directory
     */
    public static File getPublicationDirectory(Context context, long publicationId) {
        // Builds the child directory from the values that a0_2.a and a_2.b return for this id.
        File contentPackageDirectory = a0_2.a(context, publicationId);
        final String directoryName = androidx.appcompat.view.menu.a_2.b("", publicationId);
        File result = new File(contentPackageDirectory, directoryName);
        // mkdir creates only this last level and its result is ignored, so the returned File may
        // still not exist, and listFiles on it then returns null.
        if (!result.exists()) {
            result.mkdir();
        }
        return result;
    }
}
