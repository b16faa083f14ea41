/*
 * Maps Publication entities to and from the CONTENT_PACKAGE_PUBLICATION table for greenDAO's
 * AbstractDao. On writes, bindValues fills a prepared statement's sixteen parameters in the column
 * order of Properties and leaves the nullable title format, timestamp, downloaded and shelf date
 * columns unbound when null. On reads, readEntity rebuilds a Publication from the same positions
 * of a cursor, starting at a given offset. The generated row id flows back into the entity through
 * updateKeyAfterInsert, and attachEntity hands each entity the session held in daoSession.
 * getPublicationsForContentPackage lists the publications of one content package through a query
 * built once and then reused.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.ContentDaoSession;

import java.util.ArrayList;

import data.entities.Publication;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public final class ContentPackagePublicationDao extends AbstractDao {

    public static final String TABLENAME = "CONTENT_PACKAGE_PUBLICATION";


    /**
     * Column descriptors in table order: the first argument is the zero-based position that
     * bindValues (plus one) and readEntity (plus offset) rely on, and only PublicationID is marked
     * as the primary key.
     */
    public static class Properties {
        public final static Property PublicationID = new Property(0, long.class, "PublicationID", true, "PUBLICATION_ID");
        public final static Property PublicationName = new Property(1, String.class, "PublicationName", false, "PUBLICATION_NAME");
        public final static Property PublicationThumbnail = new Property(2, int.class, "PublicationThumbnail", false, "PUBLICATION_THUMBNAIL");
        public final static Property PublicationPosition = new Property(3, int.class, "PublicationPosition", false, "PUBLICATION_POSITION");
        public final static Property PublicationType = new Property(4, String.class, "PublicationType", false, "PUBLICATION_TYPE");
        public final static Property PublicationTitleFormat = new Property(5, String.class, "PublicationTitleFormat", false, "PUBLICATION_TITLE_FORMAT");
        public final static Property TextAvailable = new Property(6, boolean.class, "TextAvailable", false, "TEXT_AVAILABLE");
        public final static Property ImagesAvailable = new Property(7, boolean.class, "ImagesAvailable", false, "IMAGES_AVAILABLE");
        public final static Property Optional = new Property(8, boolean.class, "Optional", false, "OPTIONAL");
        public final static Property NumberOfPages = new Property(9, int.class, "NumberOfPages", false, "NUMBER_OF_PAGES");
        public final static Property Timestamp = new Property(10, String.class, "Timestamp", false, "TIMESTAMP");
        /**
         * Downloaded is the only boxed Boolean, so it can hold NULL as a third state distinct from
         * true and false.
         */
        public final static Property Downloaded = new Property(11, Boolean.class, "Downloaded", false, "DOWNLOADED");
        public final static Property Read = new Property(12, boolean.class, "Read", false, "READ");
        public final static Property ContentPackageID = new Property(13, long.class, "ContentPackageID", false, "CONTENT_PACKAGE_ID");
        public final static Property ShelfDate = new Property(14, String.class, "ShelfDate", false, "SHELF_DATE");
        public final static Property LastPage = new Property(15, String.class, "LastPage", false, "LAST_PAGE");
    }

    /**
     * Session handed to each entity by attachEntity; while it is null, entities also get a null
     * DAO reference.
     */
    public ContentDaoSession daoSession;

    /**
     * Cached by getPublicationsForContentPackage on first use and reused for every later package
     * id.
     */
    public Query<Publication> publicationsQuery;
    public ContentPackagePublicationDao(DaoConfig config) {
        super(config);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object e) {
        Publication entity = (Publication) e;
        // Clearing first matters because the optional columns below are skipped when null and an
        // unbound parameter is NULL; without it a value from the previous entity on this reused
        // statement would remain.
        stmt.clearBindings();
 
        // Parameter indices are one-based, so each one is the Properties ordinal plus one.
        stmt.bindLong(1, entity.id);
        // name and type are bound without a null check, so they must be non-null before an insert
        // or update.
        stmt.bindString(2, entity.name);
        stmt.bindLong(3, entity.thumbnail);
        stmt.bindLong(4, entity.position);
        stmt.bindString(5, entity.type);
 
        String titleFormat = entity.titleFormat;
        if (titleFormat != null) {
            stmt.bindString(6, titleFormat);
        }
        // Booleans are stored as 1 or 0, which readEntity turns back into true or false by testing
        // for non-zero.
        stmt.bindLong(7, entity.textAvailable ? 1L: 0L);
        stmt.bindLong(8, entity.imagesAvailable ? 1L: 0L);
        stmt.bindLong(9, entity.optional ? 1L: 0L);
        stmt.bindLong(10, entity.numberOfPages);
 
        String timestamp = entity.timestamp;
        if (timestamp != null) {
            stmt.bindString(11, timestamp);
        }
 
        // A null downloaded leaves parameter 12 NULL rather than false, which keeps the unknown
        // state.
        Boolean downloaded = entity.downloaded;
        if (downloaded != null) {
            stmt.bindLong(12, downloaded ? 1L: 0L);
        }
        stmt.bindLong(13, entity.read ? 1L: 0L);
        stmt.bindLong(14, entity.contentPackageId);
 
        String shelfDate = entity.shelfDate;
        if (shelfDate != null) {
            stmt.bindString(15, shelfDate);
        }
        // Negative page numbers are stored as 0, so -3 is written as 0 while 12 stays 12; nothing
        // clamps the value on read.
        int lastPage = entity.lastPage > 0 ? entity.lastPage  : 0;
        stmt.bindLong(16, lastPage);
    }

    @Override
    public final void attachEntity(Object e) {
        Publication entity = (Publication) e;
        entity.daoSession = daoSession;
        entity.contentPackagePublicationDao = daoSession != null ? daoSession.contentPackagePublicationDao : null;
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(Object e) {
        Publication entity = (Publication) e;
        // The id is a primitive long, so the key is null only when the entity itself is null.
        return entity != null ? Long.valueOf(entity.id) : null;
    }

    /** @inheritdoc */
    @Override    
    public final Object readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its Properties ordinal, so the entity can be read
        // from a cursor whose first columns belong to another table; nullable columns are checked
        // with isNull before reading.
        Publication entity = new Publication(0);
        entity.id = cursor.getLong(offset + 0); // PublicationID
        entity.name = cursor.getString(offset + 1); // PublicationName
        entity.thumbnail = cursor.getInt(offset + 2); // PublicationThumbnail
        entity.position = cursor.getInt(offset + 3); // PublicationPosition
        entity.type = cursor.getString(offset + 4); // PublicationType
        entity.titleFormat = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5); // PublicationTitleFormat
        entity.textAvailable = cursor.getShort(offset + 6) != 0; // TextAvailable
        entity.imagesAvailable = cursor.getShort(offset + 7) != 0; // ImagesAvailable
        entity.optional = cursor.getShort(offset + 8) != 0; // Optional
        entity.numberOfPages = cursor.getInt(offset + 9); // NumberOfPages
        entity.timestamp = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10); // Timestamp
        // Mirrors bindValues: NULL becomes a null Boolean and any non-zero value becomes true.
        entity.downloaded = cursor.isNull(offset + 11) ? null : Boolean.valueOf(cursor.getShort(offset + 11) != 0); // Downloaded
        entity.read = cursor.getShort(offset + 12) != 0; // Read
        entity.contentPackageId = cursor.getLong(offset + 13); // ContentPackageID
        entity.shelfDate = cursor.getString(offset + 14); // ShelfDate
        entity.lastPage = cursor.getInt(offset + 15); // LastPage
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor.
        return cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Object entity, long rowId) {
        ((Publication) entity).id = rowId;
        // The row id SQLite assigned becomes the entity's id, so the object can later be updated
        // or deleted by key.
        return rowId;
    }

    

    /** Internal query to resolve the one-to-many association. */
    public synchronized ArrayList<Publication> getPublicationsForContentPackage(long contentPackageId) {
        // The query is built once with the first id seen; synchronized keeps two threads from
        // building it at the same time.
        if (publicationsQuery == null) {
            QueryBuilder<Publication> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.ContentPackageID.eq(contentPackageId));
            publicationsQuery = queryBuilder.build();
        }
        // forCurrentThread gives this thread its own instance of the cached query, and parameter
        // 0, the only condition, is replaced, so a call for package 7 after one for package 3
        // returns package 7's rows.
        Query<Publication> query = publicationsQuery.forCurrentThread();
        query.setParameter(0, contentPackageId);
        return (ArrayList<Publication>) query.list();
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        Publication target = (Publication) entity;
        // Reads into a fresh Publication and copies every field, so an existing object is
        // refreshed in place and references held elsewhere see the new values.
        Publication read = (Publication) readEntity(cursor, offset);
        target.id = read.id;
        target.name = read.name;
        target.thumbnail = read.thumbnail;
        target.position = read.position;
        target.type = read.type;
        target.titleFormat = read.titleFormat;
        target.textAvailable = read.textAvailable;
        target.imagesAvailable = read.imagesAvailable;
        target.optional = read.optional;
        target.numberOfPages = read.numberOfPages;
        target.timestamp = read.timestamp;
        target.downloaded = read.downloaded;
        target.read = read.read;
        target.contentPackageId = read.contentPackageId;
        target.shelfDate = read.shelfDate;
        target.lastPage = read.lastPage;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object entity) {
        // Unwraps greenDAO's statement wrapper so both entry points share one binding routine; the
        // cast requires the wrapper to hold an Android SQLiteStatement.
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    @Override
    public final boolean hasKey(Object entity) {
        // Any call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this type may be updated and refreshed.
        return true;
    }
}
