/*
 * Maps Content objects to the CONTENT table for greenDAO using three columns: the long key, an int
 * publication id and an optional category. bindValues writes them at statement indexes 1 to 3, and
 * readEntity reads them at cursor offset + 0 to offset + 2, matching the Properties ordinals.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.entities.Content;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public final class ContentDao extends AbstractDao {
   public static final String TABLENAME = "CONTENT";

   @Override
   public final void attachEntity(Object o) {
      ((Content) o).getClass();
   }


   /**
    * The key and the publication id are primitives and are always bound. Category is bound only
    * when it is non-null, so after clearBindings a null category is stored as NULL.
    */
   @Override
   public final void bindValues(SQLiteStatement stmt, Object o) {
      Content entity = (Content) o;
      stmt.clearBindings();
      stmt.bindLong(1, entity.id);
      stmt.bindLong(2, entity.publicationId);
 
      String category = entity.category;
      if (category != null) {
         stmt.bindString(3, category);
      }
   }

    /**
     * Returns the boxed id, or null for a null entity.
     */
    @Override
    public final Long getKey(Object o) {
         Content entity = (Content) o;
         return entity != null ? Long.valueOf(entity.id) : null;
      }

   /**
    * Reads the three columns starting at offset. publicationId uses getInt, matching the int type
    * declared in Properties, while category turns SQL NULL into null.
    */
   @Override
   public final Object readEntity(Cursor cursor, int offset) {
      long contentId = cursor.getLong(offset + 0);
      int publicationId = cursor.getInt(offset + 1);
      String category = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
      // The constructor argument is replaced by the assignments that follow.
      Content entity = new Content(0);
      entity.id = contentId;
      entity.publicationId = publicationId;
      entity.category = category;
      return entity;
   }

   @Override
   public final Long readKey(Cursor cursor, int offset) {
      return cursor.getLong(offset + 0);
   }

   /**
    * Copies the row id produced by the insert into the entity's id and returns it.
    */
   @Override
   public final Long updateKeyAfterInsert(Object o, long rowId) {
      ((Content) o).id = rowId;
      return rowId;
   }

   public static class Properties {
      public static final Property ContentID = new Property(0, long.class, "ContentID", true, "CONTENT_ID");
      public static final Property PublicationID = new Property(1, int.class, "PublicationID", false, "PUBLICATION_ID");
      public static final Property Category = new Property(2, String.class, "Category", false, "CATEGORY");
   }

   public ContentDao(DaoConfig config) {
      super(config);
   }

    /**
     * Updates an existing Content in place by reading a fresh copy and copying its three fields
     * across.
     */
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        Content target = (Content) entity;
        Content read = (Content) readEntity(cursor, offset);
        target.id = read.id;
        target.publicationId = read.publicationId;
        target.category = read.category;
    }

    /**
     * Delegates to the SQLiteStatement overload; the cast requires the wrapped statement to be an
     * Android SQLiteStatement.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    @Override
    public final boolean hasKey(Object entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
