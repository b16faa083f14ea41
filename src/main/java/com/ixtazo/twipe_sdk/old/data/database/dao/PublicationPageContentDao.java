/*
 * Maps PublicationPageContent entities to and from the PUBLICATION_PAGE_CONTENT table for
 * greenDAO's AbstractDao. bindValues fills nine statement parameters in the column order of
 * Properties and leaves the nullable position, size and order columns unbound when their values
 * are null. readEntity rebuilds an entity from the same positions of a cursor, starting at a given
 * offset. The inserted row id is written back into the entity by updateKeyAfterInsert, and
 * getPageContentsForPage lists the contents of one page through a query built once and reused.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import data.entities.PublicationPageContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public final class PublicationPageContentDao extends AbstractDao {

    public static final String TABLENAME = "PUBLICATION_PAGE_CONTENT";


    /**
     * Column descriptors whose first argument is the zero-based position used by bindValues (plus
     * one) and readEntity (plus offset); the entity's order field lives in the ARTICLE_ORDER
     * column.
     */
    public static class Properties {
        public final static Property PublicationPageContentID = new Property(0, long.class, "PublicationPageContentID", true, "PUBLICATION_PAGE_CONTENT_ID");
        public final static Property ContentID = new Property(1, int.class, "ContentID", false, "CONTENT_ID");
        public final static Property PublicationID = new Property(2, int.class, "PublicationID", false, "PUBLICATION_ID");
        /**
         * StartX, StartY, Width, Height and Order are boxed Integers, so each of these columns may
         * be NULL.
         */
        public final static Property StartX = new Property(3, Integer.class, "StartX", false, "START_X");
        public final static Property StartY = new Property(4, Integer.class, "StartY", false, "START_Y");
        public final static Property Width = new Property(5, Integer.class, "Width", false, "WIDTH");
        public final static Property Height = new Property(6, Integer.class, "Height", false, "HEIGHT");
        public final static Property PublicationPageID = new Property(7, long.class, "PublicationPageID", false, "PUBLICATION_PAGE_ID");
        public final static Property Order = new Property(8, Integer.class, "Order", false, "ARTICLE_ORDER");
    }


    /**
     * Built on the first call to getPageContentsForPage and reused with a new parameter for every
     * later page id.
     */
    public Query<PublicationPageContent> pageContentsQuery;

    public PublicationPageContentDao(DaoConfig config) {
        super(config);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object e) {
        PublicationPageContent entity = (PublicationPageContent) e;
        // Clearing first makes every skipped nullable parameter NULL instead of a value left from
        // the previous entity bound to this statement.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.id);
        // contentId and publicationId are ints widened to long for binding.
        stmt.bindLong(2, entity.contentId);
        stmt.bindLong(3, entity.publicationId);
 
        Integer startX = entity.startX;
        // A null startX leaves parameter 4 NULL, which readEntity turns back into null; the same
        // holds for startY, width, height and order.
        if (startX != null) {
            stmt.bindLong(4, startX);
        }
 
        Integer startY = entity.startY;
        if (startY != null) {
            stmt.bindLong(5, startY);
        }
 
        Integer width = entity.width;
        if (width != null) {
            stmt.bindLong(6, width);
        }
 
        Integer height = entity.height;
        if (height != null) {
            stmt.bindLong(7, height);
        }
        stmt.bindLong(8, entity.publicationPageId);
 
        Integer order = entity.order;
        if (order != null) {
            stmt.bindLong(9, order);
        }
    }


    /** @inheritdoc */
    @Override
    public final Long getKey(Object e) {
        PublicationPageContent entity = (PublicationPageContent) e;
        // The key is null only for a null entity, since id is a primitive long.
        return entity != null ? Long.valueOf(entity.id) : null;
    }

    /** @inheritdoc */
    @Override    
    public final Object readEntity(Cursor cursor, int offset) {
        PublicationPageContent entity = new PublicationPageContent(0);
        entity.id = cursor.getLong(offset + 0); // PublicationPageContentID
        entity.contentId = cursor.getInt(offset + 1); // ContentID
        // Order is read before PublicationID, but each read is addressed by offset plus ordinal,
        // so the order of these statements does not change the result.
        entity.order = cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8)); // Order
        entity.publicationId = cursor.getInt(offset + 2); // PublicationID
        entity.startX = cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)); // StartX
        entity.startY = cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)); // StartY
        entity.width = cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)); // Width
        entity.height = cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)); // Height
        entity.publicationPageId = cursor.getLong(offset + 7); // PublicationPageID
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
        ((PublicationPageContent) entity).id = rowId;
        // Stores the SQLite row id as the entity's id so it can be found by key afterwards.
        return rowId;
    }

    

    /** Internal query to resolve the one-to-many association. */
    public synchronized ArrayList<PublicationPageContent> getPageContentsForPage(long publicationPageId) {
        // synchronized guards this lazy build so concurrent first calls create only one query.
        if (pageContentsQuery == null) {
            QueryBuilder<PublicationPageContent> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.PublicationPageID.eq(publicationPageId));
            pageContentsQuery = queryBuilder.build();
        }
        // Each thread gets its own copy of the cached query; setting parameter 0 replaces the page
        // id captured when it was built, so asking for page 5 after page 2 returns page 5's
        // contents.
        Query<PublicationPageContent> query = pageContentsQuery.forCurrentThread();
        query.setParameter(0, publicationPageId);
        return (ArrayList<PublicationPageContent>) query.list();
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        PublicationPageContent target = (PublicationPageContent) entity;
        // Reads into a new entity and copies each field across, refreshing the given object in
        // place.
        PublicationPageContent read = (PublicationPageContent) readEntity(cursor, offset);
        target.id = read.id;
        target.contentId = read.contentId;
        target.order = read.order;
        target.publicationId = read.publicationId;
        target.startX = read.startX;
        target.startY = read.startY;
        target.width = read.width;
        target.height = read.height;
        target.publicationPageId = read.publicationPageId;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object entity) {
        // Delegates to the SQLiteStatement overload after unwrapping, which requires the wrapper
        // to hold an Android statement.
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    @Override
    public final boolean hasKey(Object entity) {
        // Every call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Tells greenDAO that these entities may be updated and refreshed.
        return true;
    }
}
