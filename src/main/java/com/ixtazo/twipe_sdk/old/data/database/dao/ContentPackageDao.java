/*
 * Maps ContentPackage objects to and from the CONTENT_PACKAGE SQLite table for greenDAO. The
 * Properties ordinals, the column order in createTable, the bind indexes in bindValues and the
 * cursor offsets in readEntity all follow one column order, so they must change together. Writes
 * go through bindValues, which turns dates into epoch milliseconds and booleans into 0/1 and
 * leaves absent values as SQL NULL. Reads rebuild an entity from a cursor row. attachEntity copies
 * the shared daoSession onto each entity.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.database.ContentDaoSession;

import java.util.Date;

import data.entities.ContentPackage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public final class ContentPackageDao extends AbstractDao {

    /**
     * Same table name that createTable quotes in its CREATE TABLE and index statements.
     */
    public static final String TABLENAME = "CONTENT_PACKAGE";


    /**
     * Each ordinal is both the column's position in the CREATE TABLE statement and its cursor
     * offset in readEntity; the SQLite bind index is the ordinal plus one, e.g. ContentPackageName
     * has ordinal 1, offset + 1 and bind index 2.
     */
    public static class Properties {
        public final static Property ContentPackageID = new Property(0, long.class, "ContentPackageID", true, "CONTENT_PACKAGE_ID");
        public final static Property ContentPackageName = new Property(1, String.class, "ContentPackageName", false, "CONTENT_PACKAGE_NAME");
        public final static Property ContentPackageFormat = new Property(2, String.class, "ContentPackageFormat", false, "CONTENT_PACKAGE_FORMAT");
        public final static Property PublicationTitleID = new Property(3, Integer.class, "PublicationTitleID", false, "PUBLICATION_TITLE_ID");
        /**
         * Date properties are kept in INTEGER columns as epoch milliseconds.
         */
        public final static Property ContentPackagePublicationDate = new Property(4, Date.class, "ContentPackagePublicationDate", false, "CONTENT_PACKAGE_PUBLICATION_DATE");
        public final static Property ContentPackageExpirationDate = new Property(5, Date.class, "ContentPackageExpirationDate", false, "CONTENT_PACKAGE_EXPIRATION_DATE");
        public final static Property ContentPackageiTunesID = new Property(6, String.class, "ContentPackageiTunesID", false, "CONTENT_PACKAGEI_TUNES_ID");
        public final static Property ContentPackagePrice = new Property(7, String.class, "ContentPackagePrice", false, "CONTENT_PACKAGE_PRICE");
        public final static Property ThumbnailPublicationPageID = new Property(8, int.class, "ThumbnailPublicationPageID", false, "THUMBNAIL_PUBLICATION_PAGE_ID");
        public final static Property ThumbnailSupplementPublicationPageID = new Property(9, int.class, "ThumbnailSupplementPublicationPageID", false, "THUMBNAIL_SUPPLEMENT_PUBLICATION_PAGE_ID");
        /**
         * Boolean is kept in an INTEGER column as 1 or 0, or NULL when absent.
         */
        public final static Property ContentPackageDownloaded = new Property(10, Boolean.class, "ContentPackageDownloaded", false, "CONTENT_PACKAGE_DOWNLOADED");
        public final static Property DownloadToken = new Property(11, String.class, "DownloadToken", false, "DOWNLOAD_TOKEN");
        public final static Property ContentPackageStatus = new Property(12, String.class, "ContentPackageStatus", false, "CONTENT_PACKAGE_STATUS");
        public final static Property Quality = new Property(13, String.class, "Quality", false, "QUALITY");
        public final static Property ContentPackageDownloadDate = new Property(14, Date.class, "ContentPackageDownloadDate", false, "CONTENT_PACKAGE_DOWNLOAD_DATE");
        public final static Property UpdateTime = new Property(15, String.class, "UpdateTime", false, "UPDATE_TIME");
        public final static Property State = new Property(16, String.class, "State", false, "STATE");
        /**
         * These two column names keep mixed case, so the string given here must match createTable
         * exactly.
         */
        public final static Property PaymentMethod = new Property(17, String.class, "PaymentMethod", false, "PaymentMethod");
        public final static Property OrderID = new Property(18, int.class, "OrderID", false, "OrderID");
    }

    /**
     * Read by attachEntity and copied onto every entity it attaches; if it is null, entities get a
     * null session and a null contentPackageDao.
     */
    public ContentDaoSession daoSession;


    public ContentPackageDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(boolean ifNotExists, SQLiteDatabase db) {
        // The same prefix goes on the table and all four indexes, so with true a repeat call does
        // nothing, while with false a second call fails because SQLite finds the table already
        // present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CONTENT_PACKAGE' (" + //
                "'CONTENT_PACKAGE_ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: ContentPackageID
                "'CONTENT_PACKAGE_NAME' TEXT NOT NULL ," + // 1: ContentPackageName
                "'CONTENT_PACKAGE_FORMAT' TEXT NOT NULL ," + // 2: ContentPackageFormat
                "'PUBLICATION_TITLE_ID' INTEGER," + // 3: PublicationTitleID
                "'CONTENT_PACKAGE_PUBLICATION_DATE' INTEGER," + // 4: ContentPackagePublicationDate
                "'CONTENT_PACKAGE_EXPIRATION_DATE' INTEGER," + // 5: ContentPackageExpirationDate
                "'CONTENT_PACKAGEI_TUNES_ID' TEXT," + // 6: ContentPackageiTunesID
                "'CONTENT_PACKAGE_PRICE' TEXT," + // 7: ContentPackagePrice
                "'THUMBNAIL_PUBLICATION_PAGE_ID' INTEGER NOT NULL ," + // 8: ThumbnailPublicationPageID
                "'THUMBNAIL_SUPPLEMENT_PUBLICATION_PAGE_ID' INTEGER NOT NULL ," + // 9: ThumbnailSupplementPublicationPageID
                "'CONTENT_PACKAGE_DOWNLOADED' INTEGER," + // 10: ContentPackageDownloaded
                "'DOWNLOAD_TOKEN' TEXT," + // 11: DownloadToken
                "'CONTENT_PACKAGE_STATUS' TEXT," + // 12: ContentPackageStatus
                "'QUALITY' TEXT," + // 13: Quality
                "'CONTENT_PACKAGE_DOWNLOAD_DATE' INTEGER," + // 14: ContentPackageDownloadDate
                "'UPDATE_TIME' TEXT," + // 15: UpdateTime
                "'STATE' TEXT," + // 16: State
                "'PaymentMethod' TEXT," + // 17: PaymentMethod
                "'OrderID' INTEGER);"); // 18: OrderID
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTENT_PACKAGE_CONTENT_PACKAGE_PUBLICATION_DATE ON CONTENT_PACKAGE" +
                " (CONTENT_PACKAGE_PUBLICATION_DATE);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTENT_PACKAGE_CONTENT_PACKAGE_EXPIRATION_DATE ON CONTENT_PACKAGE" +
                " (CONTENT_PACKAGE_EXPIRATION_DATE);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTENT_PACKAGE_DOWNLOAD_TOKEN ON CONTENT_PACKAGE" +
                " (DOWNLOAD_TOKEN);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTENT_PACKAGE_QUALITY ON CONTENT_PACKAGE" +
                " (QUALITY);");
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object e) {
        // Any object that is not a ContentPackage throws ClassCastException here.
        ContentPackage entity = (ContentPackage) e;
        // The statement is reused across rows, so clearing first makes every nullable field
        // skipped below bind as SQL NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        // The id, name and format are bound without null checks; SQLiteStatement.bindString throws
        // IllegalArgumentException on null, which fits the NOT NULL columns.
        stmt.bindLong(1, entity.id);
        stmt.bindString(2, entity.name);
        stmt.bindString(3, entity.format);
 
        Integer publicationTitleId = entity.publicationTitleId;
        if (publicationTitleId != null) {
            stmt.bindLong(4, publicationTitleId);
        }
 
        Date publicationDate = entity.publicationDate;
        if (publicationDate != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds it with new Date(long).
            stmt.bindLong(5, publicationDate.getTime());
        }
 
        Date expirationDate = entity.expirationDate;
        if (expirationDate != null) {
            stmt.bindLong(6, expirationDate.getTime());
        }
 
        String itunesId = entity.itunesId;
        if (itunesId != null) {
            stmt.bindString(7, itunesId);
        }
 
        String price = entity.price;
        if (price != null) {
            stmt.bindString(8, price);
        }
        // Primitive int fields always have a value, matching the NOT NULL thumbnail columns.
        stmt.bindLong(9, entity.thumbnailPublicationPageId);
        stmt.bindLong(10, entity.thumbnailSupplementPublicationPageId);
 
        Boolean downloaded = entity.downloaded;
        if (downloaded != null) {
            // true binds 1 and false binds 0; readEntity treats any nonzero value as true.
            stmt.bindLong(11, downloaded ? 1L: 0L);
        }
 
        String downloadToken = entity.downloadToken;
        if (downloadToken != null) {
            stmt.bindString(12, downloadToken);
        }
 
        String status = entity.status;
        if (status != null) {
            stmt.bindString(13, status);
        }
 
        String quality = entity.quality;
        if (quality != null) {
            stmt.bindString(14, quality);
        }
 
        Date downloadDate = entity.downloadDate;
        if (downloadDate != null) {
            stmt.bindLong(15, downloadDate.getTime());
        }
 
        String updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.bindString(16, updateTime);
        }
 
        String state = entity.state;
        if (state != null) {
            stmt.bindString(17, state);
        }
 
        String paymentMethod = entity.paymentMethod;
        if (paymentMethod != null) {
            stmt.bindString(18, paymentMethod);
        }
 
        Integer orderId = entity.orderId;
        if (orderId != null) {
            // The Integer is unboxed and widened to long; null leaves the column NULL.
            stmt.bindLong(19, orderId);
        }
    }

    @Override
    public final void attachEntity(Object e) {
        ContentPackage entity = (ContentPackage) e;
        // Uses a single read of the field so the session stored on the entity and the dao taken
        // from it come from the same instance.
        ContentDaoSession daoSession = this.daoSession;
        entity.daoSession = daoSession;
        if (daoSession == null) {
            entity.daoSession = daoSession;
        }
        // Hands the entity the session's contentPackageDao, or null when no session is set.
        entity.contentPackageDao = daoSession != null ? daoSession.contentPackageDao : null;
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(Object e) {
        ContentPackage entity = (ContentPackage) e;
        // Returns null only for a null entity; otherwise the primitive id is boxed, so an id of 0
        // gives 0L, not null.
        return entity != null ? Long.valueOf(entity.id) : null;
    }

    /** @inheritdoc */
    @Override    
    public final Object readEntity(Cursor cursor, int offset) {
        ContentPackage entity = new ContentPackage(0);
        // PaymentMethod and OrderID are not read from the cursor
        entity.orderId = 0;
        entity.paymentMethod = null;
        // offset is the index of this table's first column in the row, so with offset 3 the name
        // is read from column 4; the three mandatory columns are read without an isNull check.
        entity.id = cursor.getLong(offset + 0); // ContentPackageID
        entity.name = cursor.getString(offset + 1); // ContentPackageName
        entity.format = cursor.getString(offset + 2); // ContentPackageFormat
        // Nullable columns are tested with isNull first, because getInt and getLong return 0 for
        // NULL and the field would get 0 instead of null.
        entity.publicationTitleId = cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)); // PublicationTitleID
        entity.publicationDate = cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)); // ContentPackagePublicationDate
        entity.expirationDate = cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)); // ContentPackageExpirationDate
        entity.itunesId = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6); // ContentPackageiTunesID
        entity.price = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7); // ContentPackagePrice
        entity.thumbnailPublicationPageId = cursor.getInt(offset + 8); // ThumbnailPublicationPageID
        entity.thumbnailSupplementPublicationPageId = cursor.getInt(offset + 9); // ThumbnailSupplementPublicationPageID
        // Any nonzero stored value becomes true; 0 becomes false and NULL stays null.
        entity.downloaded = cursor.isNull(offset + 10) ? null : Boolean.valueOf(cursor.getShort(offset + 10) != 0); // ContentPackageDownloaded
        entity.downloadToken = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11); // DownloadToken
        entity.status = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12); // ContentPackageStatus
        entity.quality = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13); // Quality
        entity.downloadDate = cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)); // ContentPackageDownloadDate
        entity.updateTime = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15); // UpdateTime
        entity.state = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16); // State
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is the same column 0 that readEntity puts into the entity's id.
        return cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Object entity, long rowId) {
        ((ContentPackage) entity).id = rowId;
        // The CONTENT_PACKAGE_ID column is declared INTEGER PRIMARY KEY, which SQLite treats as
        // the rowid, so writing rowId back keeps the entity's id equal to the stored key.
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        // Builds a fresh entity from the row and copies its column fields onto the existing
        // instance, so the caller's object is refreshed in place. Fields not copied here, such as
        // daoSession, paymentMethod and orderId, keep the values the target already had.
        ContentPackage target = (ContentPackage) entity;
        ContentPackage read = (ContentPackage) readEntity(cursor, offset);
        target.id = read.id;
        target.name = read.name;
        target.format = read.format;
        target.publicationTitleId = read.publicationTitleId;
        target.publicationDate = read.publicationDate;
        target.expirationDate = read.expirationDate;
        target.itunesId = read.itunesId;
        target.price = read.price;
        target.thumbnailPublicationPageId = read.thumbnailPublicationPageId;
        target.thumbnailSupplementPublicationPageId = read.thumbnailSupplementPublicationPageId;
        target.downloaded = read.downloaded;
        target.downloadToken = read.downloadToken;
        target.status = read.status;
        target.quality = read.quality;
        target.downloadDate = read.downloadDate;
        target.updateTime = read.updateTime;
        target.state = read.state;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object entity) {
        // Unwraps greenDAO's DatabaseStatement and hands off to the SQLiteStatement overload; a
        // raw statement of any other type throws ClassCastException.
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    @Override
    public final boolean hasKey(Object entity) {
        // Any call throws UnsupportedOperationException, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update operations run on this entity type.
        return true;
    }
}
