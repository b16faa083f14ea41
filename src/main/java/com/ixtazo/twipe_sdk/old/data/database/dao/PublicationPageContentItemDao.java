/*
 * Maps PublicationPageContentItem objects to rows of a ten-column SQLite table through greenDAO's
 * AbstractDao hooks. createTable builds the table plus four single-column indexes. bindValues
 * writes an entity's fields as statement parameters 1 to 10, and readEntity and readKey turn a
 * cursor row back into an entity or its key; all of them follow the ordinal order declared in
 * Properties. After an insert the base class hands the new row id to updateKeyAfterInsert.
 * loadPageContentItems caches one query filtered on the page id and reuses it on every later call.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import model.PublicationPageContentItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public final class PublicationPageContentItemDao extends AbstractDao {
    public static final String TABLENAME = "PUBLICATION_PAGE_CONTENT_ITEM";
    /**
     * Built on the first loadPageContentItems call and kept for later ones; each call rebinds its
     * single parameter, so the id used to build it does not stick.
     */
    public Query<PublicationPageContentItem> pageContentItemsQuery;

    /**
     * Each Property's ordinal is the zero-based column that readEntity adds to its cursor offset,
     * and that ordinal plus one is the parameter index bindValues uses. The column names must also
     * match the CREATE TABLE statement, so a change to one column means changing all three places.
     */
    public static class Properties {

        public static final Property PublicationPageContentItemID = new Property(0, long.class, "PublicationPageContentItemID", true, "PUBLICATION_PAGE_CONTENT_ITEM_ID");
        public static final Property ContentID = new Property(1, Integer.class, "ContentID", false, "CONTENT_ID");
        public static final Property ContentItemID = new Property(2, Integer.class, "ContentItemID", false, "CONTENT_ITEM_ID");
        public static final Property PublicationID = new Property(3, Integer.class, "PublicationID", false, "PUBLICATION_ID");
        public static final Property StartX = new Property(4, Integer.class, "StartX", false, "START_X");
        public static final Property StartY = new Property(5, Integer.class, "StartY", false, "START_Y");
        public static final Property Width = new Property(6, Integer.class, "Width", false, "WIDTH");
        public static final Property Height = new Property(7, Integer.class, "Height", false, "HEIGHT");
        public static final Property Contour = new Property(8, Integer.class, "Contour", false, "CONTOUR");
        public static final Property PublicationPageID = new Property(9, long.class, "PublicationPageID", false, "PUBLICATION_PAGE_ID");
    }

    public PublicationPageContentItemDao(DaoConfig config) {
        super(config);
    }


    /** Creates the underlying database table. */
    public static void createTable(boolean ifNotExists, SQLiteDatabase db) {
        // With ifNotExists the same prefix guards the table and every index, so calling this again
        // on an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key and PUBLICATION_PAGE_ID are NOT NULL; the other eight columns accept NULL,
        // matching the Integer fields that bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "'PUBLICATION_PAGE_CONTENT_ITEM' (" +
                "'PUBLICATION_PAGE_CONTENT_ITEM_ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: publicationPageContentItemId
                "'CONTENT_ID' INTEGER," + // 1: contentId
                "'CONTENT_ITEM_ID' INTEGER," + // 2: contentItemId
                "'PUBLICATION_ID' INTEGER," + // 3: publicationId
                "'START_X' INTEGER," + // 4: startX
                "'START_Y' INTEGER," + // 5: startY
                "'WIDTH' INTEGER," + // 6: width
                "'HEIGHT' INTEGER," + // 7: height
                "'CONTOUR' INTEGER," + // 8: contour
                "'PUBLICATION_PAGE_ID' INTEGER NOT NULL );"); // 9: publicationPageId
        // One index per id column; the PUBLICATION_PAGE_ID index serves the equality filter that
        // loadPageContentItems builds.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PUBLICATION_PAGE_CONTENT_ITEM_CONTENT_ID ON PUBLICATION_PAGE_CONTENT_ITEM (CONTENT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PUBLICATION_PAGE_CONTENT_ITEM_CONTENT_ITEM_ID ON PUBLICATION_PAGE_CONTENT_ITEM (CONTENT_ITEM_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PUBLICATION_PAGE_CONTENT_ITEM_PUBLICATION_ID ON PUBLICATION_PAGE_CONTENT_ITEM (PUBLICATION_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PUBLICATION_PAGE_CONTENT_ITEM_PUBLICATION_PAGE_ID ON PUBLICATION_PAGE_CONTENT_ITEM (PUBLICATION_PAGE_ID);");
    }


    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, Object obj) {
        PublicationPageContentItem entity = (PublicationPageContentItem) obj;
        // Clearing first matters because the statement is reused: a nullable field skipped below
        // would otherwise keep the previous entity's value instead of NULL. Example: contentId
        // null and startX 5 leave parameter 2 NULL and set parameter 5 to 5.
        stmt.clearBindings();

        // The key is a primitive long and is always bound; the Integer fields below are bound only
        // when non-null.
        stmt.bindLong(1, entity.publicationPageContentItemId);

        Integer contentId = entity.contentId;
        if (contentId != null) {
            stmt.bindLong(2, contentId);
        }

        Integer contentItemId = entity.contentItemId;
        if (contentItemId != null) {
            stmt.bindLong(3, contentItemId);
        }

        Integer publicationId = entity.publicationId;
        if (publicationId != null) {
            stmt.bindLong(4, publicationId);
        }

        Integer startX = entity.startX;
        if (startX != null) {
            stmt.bindLong(5, startX);
        }

        Integer startY = entity.startY;
        if (startY != null) {
            stmt.bindLong(6, startY);
        }

        Integer width = entity.width;
        if (width != null) {
            stmt.bindLong(7, width);
        }

        Integer height = entity.height;
        if (height != null) {
            stmt.bindLong(8, height);
        }

        Integer contour = entity.contour;
        if (contour != null) {
            stmt.bindLong(9, contour);
        }
        // publicationPageId is also a primitive, matching its NOT NULL column, so it is bound
        // unconditionally.
        stmt.bindLong(10, entity.publicationPageId);
    }


    /** @inheritdoc */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Every field is overwritten from the cursor, so the constructor argument is not kept;
        // offset is the cursor index of this entity's first column.
        PublicationPageContentItem entity = new PublicationPageContentItem(0);
        entity.publicationPageContentItemId = cursor.getLong(offset + 0);
        // isNull is checked first because a plain getInt could not tell NULL from a stored zero;
        // columns 0 and 9 skip the check since they are NOT NULL.
        entity.contentId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.contentItemId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.publicationId = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.startX = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.startY = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.width = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.height = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.contour = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.publicationPageId = cursor.getLong(offset + 9);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override    
    public final Long updateKeyAfterInsert(Object entity, long rowId) {
        ((PublicationPageContentItem) entity).publicationPageContentItemId = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(Object entity) {
        PublicationPageContentItem ppci = (PublicationPageContentItem) entity;
        // A null entity yields a null key instead of throwing; otherwise the primitive id is
        // boxed.
        return ppci != null ? ppci.publicationPageContentItemId : null;
    }

    /**
     * synchronized keeps two threads from building the shared query at once. Example: the first
     * call with 42 builds the query; a later call with 7 reuses it and sets parameter 0 to 7
     * before listing.
     */
    public final synchronized ArrayList loadPageContentItems(long publicationPageId){
        if(pageContentItemsQuery == null){
            QueryBuilder queryBuilder = queryBuilder();
            queryBuilder.where(Properties.PublicationPageID.eq(publicationPageId));
            pageContentItemsQuery = queryBuilder.build();
        }
        // forCurrentThread returns the calling thread's own instance, so setting its parameter
        // does not disturb the cached query.
        Query<PublicationPageContentItem> query = pageContentItemsQuery.forCurrentThread();
        query.setParameter(0, publicationPageId);

        return (ArrayList) query.list();
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        PublicationPageContentItem target = (PublicationPageContentItem) entity;
        // Reads into a fresh object and copies each field over, so the caller's existing instance
        // is refreshed in place.
        PublicationPageContentItem read = (PublicationPageContentItem) readEntity(cursor, offset);
        target.publicationPageContentItemId = read.publicationPageContentItemId;
        target.contentId = read.contentId;
        target.contentItemId = read.contentItemId;
        target.publicationId = read.publicationId;
        target.startX = read.startX;
        target.startY = read.startY;
        target.width = read.width;
        target.height = read.height;
        target.contour = read.contour;
        target.publicationPageId = read.publicationPageId;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object entity) {
        // Unwraps greenDAO's statement wrapper to the Android SQLiteStatement, so one binding
        // routine serves both signatures.
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    @Override
    public final boolean hasKey(Object entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Tells the base DAO that entities of this type may be changed in place, as
     * updateKeyAfterInsert and the three-argument readEntity do.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
