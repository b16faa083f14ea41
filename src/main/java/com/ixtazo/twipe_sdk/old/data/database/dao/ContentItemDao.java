/*
 * Maps ContentItem objects to the CONTENT_ITEM table for greenDAO. bindValues writes the twelve
 * columns, readEntity rebuilds an object from them, and updateKeyAfterInsert stores the new row
 * id. Column ordinal n sits at statement index n + 1 and cursor offset + n, in the same order as
 * the Properties constants, so any change to the columns must be made in all three places. Besides
 * the key, contentType is the only value bound without a null check, while contentId is a nullable
 * long.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import model.ContentItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public final class ContentItemDao extends AbstractDao {
   public static final String TABLENAME = "CONTENT_ITEM";

   /**
    * Fills a prepared statement from a ContentItem. Clearing the old bindings first means each
    * null optional field ends up as NULL instead of keeping the previous entity's value.
    */
   @Override
   public final void bindValues(SQLiteStatement stmt, Object o) {
      ContentItem entity = (ContentItem) o;
      stmt.clearBindings();
      stmt.bindLong(1, entity.contentItemId);
      // contentType is bound without a null check, so it must be non-null: Android's bindString
      // throws IllegalArgumentException for a null value.
      stmt.bindString(2, entity.contentType);
 
      String title = entity.title;
      if (title != null) {
         stmt.bindString(3, title);
      }
 
      String subTitle = entity.subTitle;
      if (subTitle != null) {
         stmt.bindString(4, subTitle);
      }
 
      String shortText = entity.shortText;
      if (shortText != null) {
         stmt.bindString(5, shortText);
      }
 
      String introText = entity.introText;
      if (introText != null) {
         stmt.bindString(6, introText);
      }
 
      String htmlText = entity.htmlText;
      if (htmlText != null) {
         stmt.bindString(7, htmlText);
      }
 
      String author = entity.author;
      if (author != null) {
         stmt.bindString(8, author);
      }
 
      String contentItemUrl = entity.contentItemUrl;
      if (contentItemUrl != null) {
         stmt.bindString(9, contentItemUrl);
      }
 
      String byline = entity.byline;
      if (byline != null) {
         stmt.bindString(10, byline);
      }
 
      // contentId is a boxed Long, so a null value leaves index 11 as NULL instead of storing 0.
      Long contentId = entity.contentId;
      if (contentId != null) {
         stmt.bindLong(11, contentId);
      }
 
      String externalContentItemReference = entity.externalContentItemReference;
      if (externalContentItemReference != null) {
         stmt.bindString(12, externalContentItemReference);
      }
   }

    /**
     * Returns the boxed contentItemId, or null for a null entity.
     */
    @Override
    public final Long getKey(Object o) {
         ContentItem entity = (ContentItem) o;
         return entity != null ? Long.valueOf(entity.contentItemId) : null;
      }

   /**
    * Builds a ContentItem from the twelve columns starting at offset. For offset 0, title is
    * column 2 and externalContentItemReference is column 11. Optional columns become null when the
    * cursor reports NULL.
    */
   @Override
   public final Object readEntity(Cursor cursor, int offset) {
      long contentItemId = cursor.getLong(offset + 0);
      // contentType is read without an isNull check, matching its treatment as required in
      // bindValues.
      String contentType = cursor.getString(offset + 1);
      String title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
      String subTitle = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
      String shortText = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
      String introText = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
      String htmlText = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
      String author = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
      String contentItemUrl = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
      String byline = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
      // Reading through isNull keeps a NULL contentId distinct from a stored 0.
      Long contentId = cursor.isNull(offset + 10) ? null : Long.valueOf(cursor.getLong(offset + 10));
      String externalContentItemReference = !cursor.isNull(offset + 11) ? cursor.getString(offset + 11) : null;
      // The constructor argument is replaced by the assignments that follow; the order of these
      // assignments does not matter.
      ContentItem entity = new ContentItem(0);
      entity.contentItemId = contentItemId;
      entity.contentType = contentType;
      entity.title = title;
      entity.subTitle = subTitle;
      entity.shortText = shortText;
      entity.introText = introText;
      entity.htmlText = htmlText;
      entity.author = author;
      entity.contentItemUrl = contentItemUrl;
      entity.byline = byline;
      entity.externalContentItemReference = externalContentItemReference;
      entity.contentId = contentId;
      return entity;
   }

   @Override
   public final Long readKey(Cursor cursor, int offset) {
      // Reads only the primitive key column at offset.
      return cursor.getLong(offset + 0);
   }

   /**
    * Writes the row id produced by the insert into contentItemId and returns it, so the object
    * carries its database key afterwards.
    */
   @Override
   public final Long updateKeyAfterInsert(Object o, long rowId) {
      ((ContentItem) o).contentItemId = rowId;
      return rowId;
   }

   /**
    * ContentID at ordinal 10 is a nullable Long, while the key is a primitive long. Each ordinal
    * must stay aligned with its statement index minus one and its cursor offset.
    */
   public static class Properties {
      public static final Property ContentItemId = new Property(0, long.class, "ContentItemId", true, "CONTENT_ITEM_ID");
      public static final Property ContentType = new Property(1, String.class, "ContentType", false, "CONTENT_TYPE");
      public static final Property Title = new Property(2, String.class, "Title", false, "TITLE");
      public static final Property SubTitle = new Property(3, String.class, "SubTitle", false, "SUB_TITLE");
      public static final Property ShortText = new Property(4, String.class, "ShortText", false, "SHORT_TEXT");
      public static final Property IntroText = new Property(5, String.class, "IntroText", false, "INTRO_TEXT");
      public static final Property HtmlText = new Property(6, String.class, "HtmlText", false, "HTML_TEXT");
      public static final Property Author = new Property(7, String.class, "Author", false, "AUTHOR");
      public static final Property ContentItemUrl = new Property(8, String.class, "ContentItemUrl", false, "CONTENT_ITEM_URL");
      public static final Property Byline = new Property(9, String.class, "Byline", false, "BYLINE");
      public static final Property ContentID = new Property(10, Long.class, "ContentID", false, "CONTENT_ID");
      public static final Property ExternalContentItemReference = new Property(11, String.class, "ExternalContentItemReference", false, "EXTERNAL_CONTENT_ITEM_REFERENCE");
   }

   public ContentItemDao(DaoConfig config) {
      super(config);
   }

    /**
     * Refreshes an existing ContentItem in place by reading a fresh copy and copying every field,
     * so existing references see the reloaded values.
     */
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        ContentItem target = (ContentItem) entity;
        ContentItem read = (ContentItem) readEntity(cursor, offset);
        target.contentItemId = read.contentItemId;
        target.contentType = read.contentType;
        target.title = read.title;
        target.subTitle = read.subTitle;
        target.shortText = read.shortText;
        target.introText = read.introText;
        target.htmlText = read.htmlText;
        target.author = read.author;
        target.contentItemUrl = read.contentItemUrl;
        target.byline = read.byline;
        target.contentId = read.contentId;
        target.externalContentItemReference = read.externalContentItemReference;
    }

    /**
     * Delegates to the SQLiteStatement overload after unwrapping greenDAO's statement.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    /**
     * Any call throws UnsupportedOperationException.
     */
    @Override
    public final boolean hasKey(Object entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
