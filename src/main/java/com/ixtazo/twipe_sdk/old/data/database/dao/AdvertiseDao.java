/*
 * Maps Advertise objects to and from rows of the ADVERTISE table for greenDAO, which calls these
 * overrides during inserts, updates, loads and refreshes. bindValues handles writing and
 * readEntity handles reading. Both rely on one fixed column order: the primary key first, then
 * twelve optional values. Column ordinal n is bound at statement index n + 1 and read at cursor
 * offset + n, and the Properties constants use the same ordinals, so adding, removing or
 * reordering a column means changing all three places together. After an insert,
 * updateKeyAfterInsert stores the row id back into the entity.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import model.Advertise;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public final class AdvertiseDao extends AbstractDao {
   public static final String TABLENAME = "ADVERTISE";

   /**
    * Copies an Advertise into a prepared insert or update statement. Each nullable field is bound
    * only when it is non-null. Otherwise its slot keeps the NULL left by clearBindings, so a null
    * duration is stored as NULL rather than 0.
    */
   @Override
   public final void bindValues(SQLiteStatement stmt, Object o) {
      Advertise entity = (Advertise) o;
      // Clearing first matters because a statement can be reused. Without it, a field that is null
      // now would keep the value bound for the previous entity.
      stmt.clearBindings();
      // The primary key is a primitive long and is always bound, so an entity whose advertiseId
      // was never set is written with key 0.
      stmt.bindLong(1, entity.advertiseId);
 
      Integer duration = entity.duration;
      if (duration != null) {
         stmt.bindLong(2, duration);
      }
 
      String urlPortrait = entity.urlPortrait;
      if (urlPortrait != null) {
         stmt.bindString(3, urlPortrait);
      }
 
      String urlLandscape = entity.urlLandscape;
      if (urlLandscape != null) {
         stmt.bindString(4, urlLandscape);
      }
 
      String type = entity.type;
      if (type != null) {
         stmt.bindString(5, type);
      }
 
      String url = entity.url;
      if (url != null) {
         stmt.bindString(6, url);
      }
 
      String bodyXhtml = entity.bodyXhtml;
      if (bodyXhtml != null) {
         stmt.bindString(7, bodyXhtml);
      }
 
      String bodyXhtmlPortrait = entity.bodyXhtmlPortrait;
      if (bodyXhtmlPortrait != null) {
         stmt.bindString(8, bodyXhtmlPortrait);
      }
 
      // Statement index 9 matches ordinal 8 (TrackerUrl) in Properties, and every column here
      // follows the same ordinal-plus-one rule.
      String trackerUrl = entity.trackerUrl;
      if (trackerUrl != null) {
         stmt.bindString(9, trackerUrl);
      }
 
      String trackingUrl = entity.trackingUrl;
      if (trackingUrl != null) {
         stmt.bindString(10, trackingUrl);
      }
 
      String campaignName = entity.campaignName;
      if (campaignName != null) {
         stmt.bindString(11, campaignName);
      }
 
      String backgroundColor = entity.backgroundColor;
      if (backgroundColor != null) {
         stmt.bindString(12, backgroundColor);
      }
 
      String urlPortraitClickThrough = entity.urlPortraitClickThrough;
      if (urlPortraitClickThrough != null) {
         stmt.bindString(13, urlPortraitClickThrough);
      }
   }

    /**
     * Returns the boxed advertiseId, or null when given a null entity.
     */
    @Override
    public final Long getKey(Object o) {
         Advertise entity = (Advertise) o;
         return entity != null ? Long.valueOf(entity.advertiseId) : null;
      }

   /**
    * Builds a new Advertise from the thirteen columns starting at offset. With offset 0 it reads
    * cursor columns 0 to 12, and with offset 5 it reads columns 5 to 17. Each optional column is
    * checked with isNull so that SQL NULL becomes a Java null instead of 0.
    */
   @Override
   public final Object readEntity(Cursor cursor, int offset) {
      // The key column is read without a null check because the field it fills is a primitive
      // long.
      long advertiseId = cursor.getLong(offset + 0);
      Integer duration = cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1));
      String urlPortrait = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
      String urlLandscape = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
      String type = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
      String url = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
      String bodyXhtml = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
      String bodyXhtmlPortrait = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
      String trackerUrl = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
      String trackingUrl = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
      String campaignName = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
      String backgroundColor = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
      String urlPortraitClickThrough = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
      // The constructor argument 0 is overwritten at once by the assignments below.
      Advertise entity = new Advertise(0);
      entity.advertiseId = advertiseId;
      entity.duration = duration;
      entity.urlPortrait = urlPortrait;
      entity.urlLandscape = urlLandscape;
      entity.type = type;
      entity.url = url;
      entity.bodyXhtml = bodyXhtml;
      entity.bodyXhtmlPortrait = bodyXhtmlPortrait;
      entity.trackerUrl = trackerUrl;
      entity.trackingUrl = trackingUrl;
      entity.campaignName = campaignName;
      entity.backgroundColor = backgroundColor;
      entity.urlPortraitClickThrough = urlPortraitClickThrough;
      return entity;
   }

   /**
    * Reads only the key column at offset, returned boxed.
    */
   @Override
   public final Long readKey(Cursor cursor, int offset) {
      return cursor.getLong(offset + 0);
   }

   /**
    * Writes the row id that the insert produced into advertiseId and returns it, so the in-memory
    * object carries its database key afterwards.
    */
   @Override
   public final Long updateKeyAfterInsert(Object o, long rowId) {
      ((Advertise) o).advertiseId = rowId;
      return rowId;
   }

   /**
    * Column metadata used for queries: ordinal, Java type, property name, primary-key flag and
    * column name. The ordinals must match the positions used in bindValues and readEntity.
    */
   public static class Properties {
      public static final Property AdvertiseID = new Property(0, long.class, "AdvertiseID", true, "ADVERTISE_ID");
      public static final Property Duration = new Property(1, Integer.class, "Duration", false, "DURATION");
      public static final Property UrlPortrait = new Property(2, String.class, "UrlPortrait", false, "URL_PORTRAIT");
      public static final Property UrlLandscape = new Property(3, String.class, "UrlLandscape", false, "URL_LANDSCAPE");
      public static final Property Type = new Property(4, String.class, "Type", false, "TYPE");
      public static final Property Url = new Property(5, String.class, "Url", false, "URL");
      public static final Property BodyXhtml = new Property(6, String.class, "BodyXhtml", false, "BODY_XHTML");
      public static final Property BodyXhtmlPortrait = new Property(7, String.class, "BodyXhtmlPortrait", false, "BODY_XHTML_PORTRAIT");
      public static final Property TrackerUrl = new Property(8, String.class, "TrackerUrl", false, "TRACKER_URL");
      public static final Property TrackingUrl = new Property(9, String.class, "TrackingUrl", false, "TRACKING_URL");
      public static final Property CampaignName = new Property(10, String.class, "CampaignName", false, "CAMPAIGN_NAME");
      public static final Property BackgroundColor = new Property(11, String.class, "BackgroundColor", false, "BACKGROUND_COLOR");
      public static final Property UrlPortraitClickThrough = new Property(12, String.class, "UrlPortraitClickThrough", false, "URL_PORTRAIT_CLICK_THROUGH");
   }

   /**
    * Receives the table configuration from greenDAO; the class holds no state of its own.
    */
   public AdvertiseDao(DaoConfig config) {
      super(config);
   }

    /**
     * Refreshes an existing Advertise in place. It reads a temporary copy with the two-argument
     * readEntity and copies each field across, so callers holding the target reference see the new
     * values.
     */
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        Advertise target = (Advertise) entity;
        Advertise read = (Advertise) readEntity(cursor, offset);
        target.advertiseId = read.advertiseId;
        target.duration = read.duration;
        target.urlPortrait = read.urlPortrait;
        target.urlLandscape = read.urlLandscape;
        target.type = read.type;
        target.url = read.url;
        target.bodyXhtml = read.bodyXhtml;
        target.bodyXhtmlPortrait = read.bodyXhtmlPortrait;
        target.trackerUrl = read.trackerUrl;
        target.trackingUrl = read.trackingUrl;
        target.campaignName = read.campaignName;
        target.backgroundColor = read.backgroundColor;
        target.urlPortraitClickThrough = read.urlPortraitClickThrough;
    }

    /**
     * Unwraps greenDAO's statement wrapper and delegates to the SQLiteStatement overload. The cast
     * requires the wrapper to hold an Android SQLiteStatement.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    /**
     * Any call throws UnsupportedOperationException; the key here is a primitive long that getKey
     * always returns for a non-null entity.
     */
    @Override
    public final boolean hasKey(Object entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets greenDAO refresh loaded instances through the three-argument readEntity.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
