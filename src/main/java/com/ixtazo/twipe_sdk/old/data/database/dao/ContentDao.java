package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import model.Content;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

public final class ContentDao extends AbstractDao {
   public static final String TABLENAME = "CONTENT";

   @Override
   public final void attachEntity(Object o) {
      ((Content) o).getClass();
   }


   @Override
   public final void bindValues(SQLiteStatement stmt, Object o) {
      Content entity = (Content) o;
      stmt.clearBindings();
      stmt.bindLong(1, entity.contentId);
      stmt.bindLong(2, entity.publicationId);
 
      String category = entity.category;
      if (category != null) {
         stmt.bindString(3, category);
      }
   }

    @Override
    public final Long getKey(Object o) {
         Content entity = (Content) o;
         return entity != null ? Long.valueOf(entity.contentId) : null;
      }

   @Override
   public final Object readEntity(Cursor cursor) {
      long contentId = cursor.getLong(0);
      int publicationId = cursor.getInt(1);
      String category = cursor.isNull(2) ? null : cursor.getString(2);
      Content entity = new Content(0);
      entity.contentId = contentId;
      entity.publicationId = publicationId;
      entity.category = category;
      return entity;
   }

   @Override
   public final Long readKey(Cursor cursor) {
      return cursor.getLong(0);
   }

   @Override
   public final Long updateKeyAfterInsert(long rowId, Object o) {
      ((Content) o).contentId = rowId;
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
}
