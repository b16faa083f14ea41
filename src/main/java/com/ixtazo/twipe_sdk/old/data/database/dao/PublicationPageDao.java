/*
 * Maps PublicationPage objects to rows of the PUBLICATION_PAGE table through greenDAO's
 * AbstractDao hooks, using the column order declared in Properties for both bindValues and
 * readEntity. bindValues and the key methods go through the entity's getters and setters, while
 * readEntity writes its fields directly. The PDF flag is stored as an integer. attachEntity hands
 * pages the daoSession field, and loadPagesForPublication keeps one query filtered on the
 * publication id and rebinds it on later calls.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.ContentDaoSession;

import java.util.ArrayList;

import data.entities.PublicationPage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public final class PublicationPageDao extends AbstractDao {
    public static final String TABLENAME = "PUBLICATION_PAGE";

    /**
     * Each ordinal is the cursor column (offset plus ordinal) read in readEntity, and that ordinal
     * plus one is the parameter index in bindValues; PUBLICATION_PAGE_ID at ordinal 0 is the
     * primary key.
     */
    public static class Properties {
        public static final Property PublicationPageID = new Property(0, long.class, "PublicationPageID", true, "PUBLICATION_PAGE_ID");
        public static final Property PageNumber = new Property(1, int.class, "PageNumber", false, "PAGE_NUMBER");
        public static final Property PageLabel = new Property(2, String.class, "PageLabel", false, "PAGE_LABEL");
        public static final Property PagePositionType = new Property(3, String.class, "PagePositionType", false, "PAGE_POSITION_TYPE");
        public static final Property ExternalPageReference = new Property(4, String.class, "ExternalPageReference", false, "EXTERNAL_PAGE_REFERENCE");
        public static final Property PageCategory = new Property(5, String.class, "PageCategory", false, "PAGE_CATEGORY");
        public static final Property PDFDownloaded = new Property(6, Boolean.class, "PDFDownloaded", false, "PDFDOWNLOADED");
        public static final Property Template = new Property(7, String.class, "Template", false, "TEMPLATE");
        public static final Property Timestamp = new Property(8, String.class, "Timestamp", false, "TIMESTAMP");
        public static final Property PublicationID = new Property(9, long.class, "PublicationID", false, "PUBLICATION_ID");
    }

    /**
     * Not set by the constructor; it must be assigned before attachEntity runs, since each
     * attached page receives whatever this holds.
     */
    public ContentDaoSession daoSession;
    /**
     * Built on the first lookup; later calls replace it with the calling thread's copy before
     * rebinding the id.
     */
    public Query<PublicationPage> pageQuery;

    public PublicationPageDao(DaoConfig config) {
        super(config);
    }

    /**
     * synchronized keeps the build-or-rebind step and the listing together across threads.
     * Example: a first call with 3 builds the query with 3 in it and lists it directly; a second
     * call with 8 takes the thread's copy, sets parameter 0 to 8, and lists that.
     */
    public final synchronized ArrayList loadPagesForPublication(long id){
        if(pageQuery == null){
            QueryBuilder queryBuilder = queryBuilder();
            queryBuilder.where(Properties.PublicationID.eq(id));
            pageQuery = queryBuilder.build();
        }else{
            pageQuery = pageQuery.forCurrentThread();
            pageQuery.setParameter(0, id);
        }

        return (ArrayList) pageQuery.list();
    }


    /** @inheritdoc */
    @Override
    public final Long getKey(Object obj) {
        PublicationPage entity = (PublicationPage) obj;
        // A null entity gives a null key; otherwise the id from the getter is boxed.
        return entity != null ? entity.getPublicationPageId() : null;
    }

    /** @inheritdoc */
    @Override    
    public final Long updateKeyAfterInsert(Object entity, long rowId) {
        ((PublicationPage) entity).setPublicationPageId(rowId);
        return rowId;
    }

    /**
     * Called by the base DAO for pages it loads or inserts, linking each one to the session held
     * in daoSession.
     */
    @Override
    public final void attachEntity(Object entity) {
        ((PublicationPage) entity).attach(daoSession);
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // All fields are overwritten below, so the constructor argument is not kept; offset is the
        // cursor index of this page's first column.
        PublicationPage entity = new PublicationPage(0);
        entity.id = cursor.getLong(offset + 0);
        entity.pageNumber = cursor.getInt(offset + 1);
        entity.pageLabel = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.pagePositionType = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.externalPageReference = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.pageCategory = cursor.getString(offset + 5);
        // The flag is stored as an integer: any non-zero value reads back as true and NULL as
        // null, so a true written as 1 by bindValues comes back true.
        entity.pdfDownloaded = cursor.isNull(offset + 6)? null: cursor.getShort(offset + 6) != 0;
        entity.template = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.timestamp = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.publicationId = cursor.getLong(offset + 9);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, Object obj) {
        PublicationPage entity = (PublicationPage) obj;
        // Clearing is needed because the statement is reused: a nullable field skipped below would
        // otherwise carry the previous page's value instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPublicationPageId());
        stmt.bindLong(2, entity.getPageNumber());

        String pageLabel = entity.getPageLabel();
        if (pageLabel != null) {
            stmt.bindString(3, pageLabel);
        }

        String pagePositionType = entity.getPagePositionType();
        if (pagePositionType != null) {
            stmt.bindString(4, pagePositionType);
        }

        String externalPageReference = entity.getExternalPageReference();
        if (externalPageReference != null) {
            stmt.bindString(5, externalPageReference);
        }
        // Bound without a null check, so getPageCategory must return a value; Android's bindString
        // rejects null with an IllegalArgumentException.
        stmt.bindString(6, entity.getPageCategory());

        Boolean pdfDownloaded = entity.getPdfDownloaded();
        if (pdfDownloaded != null) {
            // true becomes 1 and false becomes 0, the encoding readEntity decodes; a null flag
            // leaves parameter 7 NULL.
            stmt.bindLong(7, pdfDownloaded ? 1L : 0L);
        }

        String template = entity.getTemplate();
        if (template != null) {
            stmt.bindString(8, template);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(9, timestamp);
        }
        stmt.bindLong(10, entity.getPublicationId());
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        PublicationPage target = (PublicationPage) entity;
        // Reads into a temporary page and copies every field, refreshing the caller's instance
        // without replacing it.
        PublicationPage read = (PublicationPage) readEntity(cursor, offset);
        target.id = read.id;
        target.pageNumber = read.pageNumber;
        target.pageLabel = read.pageLabel;
        target.pagePositionType = read.pagePositionType;
        target.externalPageReference = read.externalPageReference;
        target.pageCategory = read.pageCategory;
        target.pdfDownloaded = read.pdfDownloaded;
        target.template = read.template;
        target.timestamp = read.timestamp;
        target.publicationId = read.publicationId;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object entity) {
        // Unwraps greenDAO's statement wrapper so both bindValues signatures share one binding
        // routine.
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    @Override
    public final boolean hasKey(Object entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Tells the base DAO that pages can be modified in place, as updateKeyAfterInsert and the
     * three-argument readEntity do.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
