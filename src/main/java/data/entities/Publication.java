/*
 * Holds one publication's metadata and reader state, lazily loads its pages through a greenDAO
 * session, and writes changes back through its own DAO. getPages fetches the page list once, sorts
 * it by page number and caches it, while update needs the publication DAO attached. Equality and
 * hashing use only the id and publication date.
 */
package data.entities;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;

import app.database.ContentDaoSession;
import org.greenrobot.greendao.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Publication {
    public long id;

    public String title;
    public int position;
    public int status;
    public String subtitle;
    public String coverPath;

    public boolean isFree;
    public boolean isLocked;
    public boolean isDownloaded;
    public int numberOfPages;

    public String name;
    public boolean read;
    public boolean isFavorite;
    public int version;
    public long publicationDate;
    public String path;

    public int thumbnail;
    public String type;
    public String titleFormat;
    public boolean textAvailable;
    public boolean imagesAvailable;
    public boolean optional;
    public String timestamp;
    public Boolean downloaded;
    public String shelfDate;
    public int lastPage;
    /** Reader settings with no column: display type 1 and the "tabletoptimized" layout show single pages. */
    public int displayType;
    public String layoutName = "";
    public boolean modified;
    public int downloadProgress;

    public transient ContentDaoSession daoSession;
    public transient ContentPackagePublicationDao contentPackagePublicationDao;
    public ContentPackage contentPackage;
    public Long contentPackageId;
    /**
     * Cached page list for getPages; null until the first load.
     */
    public ArrayList pages;

    public Publication() {
    }

    /**
     * Synchronized so loading and sorting happen only once. Throws DaoException only when nothing
     * is cached and no session is attached; later calls return the same sorted list.
     */
    public final synchronized List<PublicationPage> getPages() {
        if (pages == null) {
            ContentDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            pages = daoSession.publicationPageDao.loadPagesForPublication(this.id);
            // Sorts in place by page number, so pages loaded as 3, 1, 2 come back as 1, 2, 3.
            Collections.sort(pages, new PublicationPageNumberComparator());
        }
        return pages;
    }

    public final long getID() {
        return this.id;
    }

    public final long getContentPackageID() {
        // Unboxes contentPackageId, so it must be set before this call; a null value throws
        // NullPointerException.
        return this.contentPackageId;
    }

    public final String getPublicationTitleFormat() {
        return this.titleFormat;
    }

    public final int getCurrentPageIndex() {
        return this.lastPage;
    }

    /** Readable once downloaded. */
    public final boolean getAvailable() {
        // A null flag counts as not available, just like false.
        return Boolean.TRUE.equals(downloaded);
    }

    public final void setModified(boolean modified) {
        this.modified = modified;
    }

    /** Writes this publication's changes to its row through its DAO. */
    public final void update() {
        if (this.contentPackagePublicationDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        this.contentPackagePublicationDao.update(this);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Publication)) {
            return false;
        }
        Publication other = (Publication) obj;
        // Two publications are equal when both id and publication date match, whatever their other
        // fields hold.
        if ((this.id != other.id) || (this.publicationDate != other.publicationDate)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Folds each long into an int by xoring its two halves, then returns 31 times the id part
        // plus the date part; e.g. id 1 and date 2 give 31 + 2 = 33. Equal objects therefore
        // always hash alike.
        return (int)(this.id ^ this.id >>> 32) * 31 + (int)(this.publicationDate ^ this.publicationDate >>> 32);
    }

    public Publication(int i) {}
}
