/*
 * Maps ContentItemMapping rows to the CONTENT_ITEM_MAPPING table for greenDAO; each row holds
 * three required long ids. Its _id key is a nullable Long. createTable declares it AUTOINCREMENT,
 * and bindValues leaves it NULL when unset so that SQLite assigns it on insert.
 * updateKeyAfterInsert then stores the assigned row id back into the entity, and hasKey reports
 * whether an entity has an id yet. Column ordinal n is bound at index n + 1 and read at offset +
 * n.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import data.entities.ContentItemMapping;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public final class ContentItemMappingDao extends AbstractDao {
   public static final String TABLENAME = "CONTENT_ITEM_MAPPING";

   /** Creates the mapping table and its indexes, optionally only when they do not exist yet. */
   public static void createTable(boolean ifNotExists, SQLiteDatabase db) {
      // With ifNotExists true, the table statement becomes CREATE TABLE IF NOT EXISTS
      // 'CONTENT_ITEM_MAPPING' and the same prefix is applied to each index. With false, running
      // this against an existing table makes execSQL throw an SQLException.
      String constraint;
      if (ifNotExists) {
         constraint = "IF NOT EXISTS ";
      } else {
         constraint = "";
      }
      db.execSQL("CREATE TABLE " + constraint
            + "'CONTENT_ITEM_MAPPING' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ,'PUBLICATION_PAGE_CONTENT_ITEM_ID' INTEGER NOT NULL ,'PUBLICATION_ID' INTEGER NOT NULL ,'CONTENT_ITEM_ID' INTEGER NOT NULL );");
      // There is one index per id column, so a lookup filtered by any one of the three ids can use
      // an index. The indexes are created after the table because each one names it.
      db.execSQL("CREATE INDEX " + constraint
            + "IDX_CONTENT_ITEM_MAPPING_PUBLICATION_PAGE_CONTENT_ITEM_ID ON CONTENT_ITEM_MAPPING (PUBLICATION_PAGE_CONTENT_ITEM_ID);");
      db.execSQL("CREATE INDEX " + constraint
            + "IDX_CONTENT_ITEM_MAPPING_PUBLICATION_ID ON CONTENT_ITEM_MAPPING (PUBLICATION_ID);");
      db.execSQL("CREATE INDEX " + constraint
            + "IDX_CONTENT_ITEM_MAPPING_CONTENT_ITEM_ID ON CONTENT_ITEM_MAPPING (CONTENT_ITEM_ID);");
   }

   @Override
   public final void bindValues(SQLiteStatement stmt, Object o) {
      ContentItemMapping entity = (ContentItemMapping) o;
      stmt.clearBindings();
 
      // When id is null, slot 1 stays NULL after clearBindings, and SQLite then assigns the id for
      // the INTEGER PRIMARY KEY column.
      Long id = entity.id;
      if (id != null) {
         stmt.bindLong(1, id);
      }
      // The three mapping columns are primitives declared NOT NULL and are always bound.
      stmt.bindLong(2, entity.publicationPageContentItemId);
      stmt.bindLong(3, entity.publicationId);
      stmt.bindLong(4, entity.contentItemId);
   }

   @Override
   public final Object readEntity(Cursor cursor, int offset) {
      // The key is read through isNull, so a NULL in this column yields null rather than 0.
      Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
      long publicationPageContentItemId = cursor.getLong(offset + 1);
      long publicationId = cursor.getLong(offset + 2);
      long contentItemId = cursor.getLong(offset + 3);
      ContentItemMapping entity = new ContentItemMapping(0);
      entity.id = id;
      entity.publicationPageContentItemId = publicationPageContentItemId;
      entity.publicationId = publicationId;
      entity.contentItemId = contentItemId;
      return entity;
   }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
         // Returns null for a NULL key column, matching the nullable id field.
         return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
      }

    @Override
   public final Long getKey(Object o) {
         // Returns the entity's id as is, so it is null both for a null entity and for one not yet
         // inserted.
         ContentItemMapping entity = (ContentItemMapping) o;
         return entity != null ? entity.id : null;
      }

    /**
     * Sets the entity's id to the row id produced by the insert, after which hasKey returns true.
     */
    @Override
      public final Long updateKeyAfterInsert(Object o, long rowId) {
         ((ContentItemMapping) o).id = rowId;
         return rowId;
      }

   public static class Properties {
      public static final Property Id = new Property(0, Long.class, "id", true, "_id");
      public static final Property PublicationPageContentItemID = new Property(1, long.class, "PublicationPageContentItemID", false, "PUBLICATION_PAGE_CONTENT_ITEM_ID");
      public static final Property PublicationID = new Property(2, long.class, "PublicationID", false, "PUBLICATION_ID");
      public static final Property ContentItemID = new Property(3, long.class, "ContentItemID", false, "CONTENT_ITEM_ID");
   }

   public ContentItemMappingDao(DaoConfig config) {
      super(config);
   }

    /**
     * Refreshes an existing mapping in place by reading a fresh copy and copying its four fields.
     */
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        ContentItemMapping target = (ContentItemMapping) entity;
        ContentItemMapping read = (ContentItemMapping) readEntity(cursor, offset);
        target.id = read.id;
        target.publicationPageContentItemId = read.publicationPageContentItemId;
        target.publicationId = read.publicationId;
        target.contentItemId = read.contentItemId;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    /**
     * True once the entity has an id, either loaded from a row or set by updateKeyAfterInsert.
     */
    @Override
    public final boolean hasKey(Object entity) {
        return ((ContentItemMapping) entity).id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
