/*
 * Holds one content package row, with price, dates, download state and order details, and lazily
 * loads its publications through a greenDAO session. getPublications caches the loaded list in the
 * publications field, so a session must be attached before the first call, and later calls reuse
 * that list without touching the session. isDaily groups four format strings, and toString dumps
 * every field, including the session, DAO and publication list.
 */
package data.entities;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackageDao;

import app.database.ContentDaoSession;
import org.greenrobot.greendao.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ContentPackage {
    public long id;
    public String name;

    public Integer publicationTitleId;
    public String format;
    public String price;

    public String itunesId;
    public Date expirationDate;
    public Date publicationDate;

    public Date downloadDate;
    public String updateTime;

    public Boolean downloaded;
    public String downloadToken;

    public String status;
    public String state;
    public String quality;

    public int thumbnailPublicationPageId;
    public int thumbnailSupplementPublicationPageId;

    /**
     * Transient, so it is not serialized; getPublications needs it non-null only on the call that
     * first loads the list.
     */
    public transient ContentDaoSession daoSession;
    public transient ContentPackageDao contentPackageDao;
    /**
     * Raw cache for getPublications: null means not yet loaded, while an empty list counts as
     * loaded and is never fetched again.
     */
    public ArrayList publications;

    public int orderId;
    public String paymentMethod;

    /**
     * Starts with order id 0 and no payment method; every other field keeps its Java default.
     */
    public ContentPackage() {
        orderId = 0;
        paymentMethod = null;
    }

    /**
     * Synchronized so concurrent first calls load the list only once. Throws DaoException only
     * when nothing is cached and no session is attached. The returned list is the cached object
     * itself, so changes made to it stay in this package until publications is set back to null.
     */
    public final synchronized List<Publication> getPublications() {
        if (publications == null) {
            ContentDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Fetched by this package's id through the package-to-publication DAO.
            publications = daoSession.contentPackagePublicationDao.getPublicationsForContentPackage(id);
        }
        return publications;
    }

    /**
     * True only for Daily, Weekend, Sunday and DailyFree, compared case-sensitively; a null format
     * gives false because equals is called on the literals.
     */
    public final boolean isDaily() {
        return "Daily".equals(format) || "Weekend".equals(format) || "Sunday".equals(format) || "DailyFree".equals(format);
    }

    @Override
    public final String toString() {
        // Labels in the output differ from field names, e.g. id 5 prints as ContentPackageID=5 and
        // contentPackageDao prints as myDao.
        long id = this.id;
        String name = this.name;
        String format = this.format;
        Integer publicationTitleId = this.publicationTitleId;
        Date publicationDate = this.publicationDate;
        Date expirationDate = this.expirationDate;
        String itunesId = this.itunesId;
        String price = this.price;
        int thumbnailPublicationPageId = this.thumbnailPublicationPageId;
        int thumbnailSupplementPublicationPageId = this.thumbnailSupplementPublicationPageId;
        Boolean downloaded = this.downloaded;
        String downloadToken = this.downloadToken;
        String status = this.status;
        String quality = this.quality;
        Date downloadDate = this.downloadDate;
        String updateTime = this.updateTime;
        String state = this.state;
        int orderId = this.orderId;
        String paymentMethod = this.paymentMethod;
        Object daoSession = this.daoSession;
        Object contentPackageDao = this.contentPackageDao;
        Object publications = this.publications;
        StringBuilder sb = new StringBuilder();
        sb.append("ContentPackage{ContentPackageID=");
        sb.append(id);
        sb.append(", ContentPackageName='");
        sb.append(name);
        sb.append('\'');
        sb.append(", ContentPackageFormat='");
        sb.append(format);
        sb.append('\'');
        sb.append(", PublicationTitleID=");
        sb.append(publicationTitleId);
        sb.append(", ContentPackagePublicationDate=");
        sb.append(publicationDate);
        sb.append(", ContentPackageExpirationDate=");
        sb.append(expirationDate);
        sb.append(", ContentPackageiTunesID='");
        sb.append(itunesId);
        sb.append('\'');
        sb.append(", ContentPackagePrice='");
        sb.append(price);
        sb.append('\'');
        sb.append(", ThumbnailPublicationPageID=");
        sb.append(thumbnailPublicationPageId);
        sb.append(", ThumbnailSupplementPublicationPageID=");
        sb.append(thumbnailSupplementPublicationPageId);
        sb.append(", ContentPackageDownloaded=");
        sb.append(downloaded);
        sb.append(", DownloadToken='");
        sb.append(downloadToken);
        sb.append('\'');
        sb.append(", ContentPackageStatus='");
        sb.append(status);
        sb.append('\'');
        sb.append(", Quality='");
        sb.append(quality);
        sb.append('\'');
        sb.append(", ContentPackageDownloadDate=");
        sb.append(downloadDate);
        sb.append(", UpdateTime='");
        sb.append(updateTime);
        sb.append('\'');
        sb.append(", State='");
        sb.append(state);
        sb.append('\'');
        // The numeric order id is still wrapped in quotes, so 0 prints as OrderID='0'.
        sb.append(", OrderID='");
        sb.append(orderId);
        sb.append('\'');
        sb.append(", PaymentMethod='");
        sb.append(paymentMethod);
        sb.append('\'');
        // Appending the session, DAO and list calls their toString, so a loaded list prints each
        // publication's toString in turn.
        sb.append(", daoSession=");
        sb.append(daoSession);
        sb.append(", myDao=");
        sb.append(contentPackageDao);
        sb.append(", publications=");
        sb.append(publications);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Leaves every field at its Java default; orderId ends up 0 and paymentMethod null, as with
     * the no-argument constructor.
     */
    public ContentPackage(int i) {}
}
