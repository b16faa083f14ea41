/*
 * Sets up and evolves the SQLite schema behind the content DAOs, and hands out sessions over it.
 * ContentDaoMaster wraps an open SQLiteDatabase for greenDAO at schema version 33. It collects DAO
 * classes through registerDao and passes the resulting config map to every ContentDaoSession it
 * creates, so registration must come before newSession. ContentDatabaseHelper builds the full
 * schema for a fresh database in onCreate, mixing raw CREATE statements with table creation
 * delegated to three DAOs. ContentDatabaseUpgrader supplies onUpgrade, which replays every column
 * addition, index and table creation on each upgrade whatever the version numbers, relying on
 * caught SQLException to skip steps already applied.
 */
package app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentItemDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds the greenDAO database wrapper and the map of DAO configs keyed by DAO class; both
 * references go to each new session, which copies every config and gives each copy its own
 * identity scope.
 */
public final class ContentDaoMaster extends AbstractDaoMaster {
   /**
    * Version handed to the greenDAO base class; the SQLiteOpenHelper subclasses below take their
    * version from their callers, so that value, not this one, decides whether onCreate or
    * onUpgrade runs.
    */
   public static final int SCHEMA_VERSION = 33;

   /**
    * Wraps the raw Android handle in greenDAO's StandardDatabase so DAOs and sessions work through
    * greenDAO's Database interface.
    */
   public ContentDaoMaster(final SQLiteDatabase db) {
      super(new StandardDatabase(db), SCHEMA_VERSION);
   }

   /**
    * Public entry to the protected registerDaoClass, which builds a DaoConfig for the DAO class
    * and stores it in daoConfigMap. ContentDaoSession reads nine of these entries,
    * ContentPackageDao through AdvertiseDao, so each must be registered before newSession is
    * called.
    */
   public final void registerDao(final Class daoClass) {
      registerDaoClass(daoClass);
   }

   /**
    * The default uses a session-wide identity scope, so repeated loads of one key through the same
    * session return the same cached entity object until clear() is called.
    */
   @Override
   public final ContentDaoSession newSession() {
      return new ContentDaoSession(db, IdentityScopeType.Session, daoConfigMap);
   }

   /**
    * Lets the caller pick the scope, for example IdentityScopeType.None to skip entity caching.
    */
   @Override
   public final ContentDaoSession newSession(final IdentityScopeType type) {
      return new ContentDaoSession(db, type, daoConfigMap);
   }

   /**
    * Must be abstract because it leaves SQLiteOpenHelper's abstract onUpgrade to a subclass, while
    * fixing onCreate as the single place the full schema is built. SQLiteOpenHelper calls onCreate
    * inside a transaction when the file has no version yet, so a statement that throws rolls back
    * every table created before it.
    */
   public abstract static class ContentDatabaseHelper extends SQLiteOpenHelper {
      public ContentDatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
         super(context, name, factory, version);
      }

      @Override
      public final void onCreate(final SQLiteDatabase db) {
         // CONTENT_PACKAGE comes from its DAO rather than raw SQL; the flag here is false, while
         // the end of onUpgrade passes true for the same call.
         ContentPackageDao.createTable(false, db);
         StringBuilder publicationTable = new StringBuilder();
         publicationTable.append("CREATE TABLE ");
         publicationTable.append("");
         publicationTable.append("'CONTENT_PACKAGE_PUBLICATION' (");
         publicationTable.append("'PUBLICATION_ID' INTEGER PRIMARY KEY NOT NULL ,");
         publicationTable.append("'PUBLICATION_NAME' TEXT NOT NULL ,");
         publicationTable.append("'PUBLICATION_THUMBNAIL' INTEGER NOT NULL ,");
         publicationTable.append("'PUBLICATION_POSITION' INTEGER NOT NULL ,");
         publicationTable.append("'PUBLICATION_TYPE' TEXT NOT NULL ,");
         publicationTable.append("'PUBLICATION_TITLE_FORMAT' TEXT,");
         publicationTable.append("'TEXT_AVAILABLE' INTEGER NOT NULL ,");
         publicationTable.append("'IMAGES_AVAILABLE' INTEGER NOT NULL ,");
         publicationTable.append("'OPTIONAL' INTEGER NOT NULL ,");
         publicationTable.append("'NUMBER_OF_PAGES' INTEGER NOT NULL ,");
         publicationTable.append("'TIMESTAMP' TEXT,");
         publicationTable.append("'DOWNLOADED' INTEGER,");
         publicationTable.append("'READ' INTEGER NOT NULL ,");
         // CONTENT_PACKAGE_ID ties each publication to its package. There is no FOREIGN KEY
         // clause, so only the code writing rows keeps the link, and the index built next serves
         // lookups of a package's publications.
         publicationTable.append("'CONTENT_PACKAGE_ID' INTEGER NOT NULL ,");
         publicationTable.append("'SHELF_DATE' TEXT ,");
         publicationTable.append("'LAST_PAGE' INTEGER);");
         db.execSQL(publicationTable.toString());
         StringBuilder publicationIndex = new StringBuilder();
         publicationIndex.append("CREATE INDEX ");
         publicationIndex.append("");
         publicationIndex.append("IDX_CONTENT_PACKAGE_PUBLICATION_CONTENT_PACKAGE_ID ON CONTENT_PACKAGE_PUBLICATION");
         publicationIndex.append(" (CONTENT_PACKAGE_ID);");
         db.execSQL(publicationIndex.toString());
         StringBuilder pageTable = new StringBuilder();
         pageTable.append("CREATE TABLE ");
         pageTable.append("");
         pageTable.append("'PUBLICATION_PAGE' (");
         pageTable.append("'PUBLICATION_PAGE_ID' INTEGER PRIMARY KEY NOT NULL ,");
         pageTable.append("'PAGE_NUMBER' INTEGER NOT NULL ,");
         pageTable.append("'PAGE_LABEL' TEXT,");
         pageTable.append("'PAGE_POSITION_TYPE' TEXT,");
         pageTable.append("'EXTERNAL_PAGE_REFERENCE' TEXT,");
         pageTable.append("'PAGE_CATEGORY' TEXT NOT NULL ,");
         pageTable.append("'PDFDOWNLOADED' INTEGER,");
         pageTable.append("'TEMPLATE' TEXT,");
         pageTable.append("'TIMESTAMP' TEXT,");
         // Parent publication of the page; indexed just below so a publication's pages can be
         // fetched.
         pageTable.append("'PUBLICATION_ID' INTEGER NOT NULL );");
         db.execSQL(pageTable.toString());
         StringBuilder pageIndex = new StringBuilder();
         pageIndex.append("CREATE INDEX ");
         pageIndex.append("");
         pageIndex.append("IDX_PUBLICATION_PAGE_PUBLICATION_ID ON PUBLICATION_PAGE");
         pageIndex.append(" (PUBLICATION_ID);");
         db.execSQL(pageIndex.toString());
         // Each row places one content on a page through START_X, START_Y, WIDTH and HEIGHT, and
         // carries three parent keys, CONTENT_ID, PUBLICATION_ID and PUBLICATION_PAGE_ID, each
         // indexed by one of the three statements that follow.
         StringBuilder pageContentTable = new StringBuilder();
         pageContentTable.append("CREATE TABLE ");
         pageContentTable.append("");
         pageContentTable.append("'PUBLICATION_PAGE_CONTENT' (");
         pageContentTable.append("'PUBLICATION_PAGE_CONTENT_ID' INTEGER PRIMARY KEY NOT NULL ,");
         pageContentTable.append("'CONTENT_ID' INTEGER NOT NULL ,");
         pageContentTable.append("'PUBLICATION_ID' INTEGER NOT NULL ,");
         pageContentTable.append("'START_X' INTEGER,");
         pageContentTable.append("'START_Y' INTEGER,");
         pageContentTable.append("'WIDTH' INTEGER,");
         pageContentTable.append("'HEIGHT' INTEGER,");
         pageContentTable.append("'PUBLICATION_PAGE_ID' INTEGER NOT NULL ,");
         // ARTICLE_ORDER is nullable with no default here, whereas onUpgrade adds it with DEFAULT
         // 0, so readers may see null on a fresh database and 0 on rows that existed before an
         // upgrade.
         pageContentTable.append("'ARTICLE_ORDER' INTEGER );");
         db.execSQL(pageContentTable.toString());
         StringBuilder pageContentContentIndex = new StringBuilder();
         pageContentContentIndex.append("CREATE INDEX ");
         pageContentContentIndex.append("");
         pageContentContentIndex.append("IDX_PUBLICATION_PAGE_CONTENT_CONTENT_ID ON PUBLICATION_PAGE_CONTENT");
         pageContentContentIndex.append(" (CONTENT_ID);");
         db.execSQL(pageContentContentIndex.toString());
         StringBuilder pageContentPublicationIndex = new StringBuilder();
         pageContentPublicationIndex.append("CREATE INDEX ");
         pageContentPublicationIndex.append("");
         pageContentPublicationIndex.append("IDX_PUBLICATION_PAGE_CONTENT_PUBLICATION_ID ON PUBLICATION_PAGE_CONTENT");
         pageContentPublicationIndex.append(" (PUBLICATION_ID);");
         db.execSQL(pageContentPublicationIndex.toString());
         StringBuilder pageContentPageIndex = new StringBuilder();
         pageContentPageIndex.append("CREATE INDEX ");
         pageContentPageIndex.append("");
         pageContentPageIndex.append("IDX_PUBLICATION_PAGE_CONTENT_PUBLICATION_PAGE_ID ON PUBLICATION_PAGE_CONTENT");
         pageContentPageIndex.append(" (PUBLICATION_PAGE_ID);");
         db.execSQL(pageContentPageIndex.toString());
         PublicationPageContentItemDao.createTable(false, db);
         StringBuilder contentTable = new StringBuilder();
         contentTable.append("CREATE TABLE ");
         contentTable.append("");
         contentTable.append("'CONTENT' (");
         contentTable.append("'CONTENT_ID' INTEGER PRIMARY KEY NOT NULL ,");
         contentTable.append("'PUBLICATION_ID' INTEGER NOT NULL ,");
         contentTable.append("'CATEGORY' TEXT);");
         db.execSQL(contentTable.toString());
         StringBuilder contentIndex = new StringBuilder();
         contentIndex.append("CREATE INDEX ");
         contentIndex.append("");
         contentIndex.append("IDX_CONTENT_PUBLICATION_ID ON CONTENT");
         contentIndex.append(" (PUBLICATION_ID);");
         db.execSQL(contentIndex.toString());
         StringBuilder contentItemTable = new StringBuilder();
         contentItemTable.append("CREATE TABLE ");
         contentItemTable.append("");
         contentItemTable.append("'CONTENT_ITEM' (");
         contentItemTable.append("'CONTENT_ITEM_ID' INTEGER PRIMARY KEY NOT NULL ,");
         contentItemTable.append("'CONTENT_TYPE' TEXT NOT NULL ,");
         contentItemTable.append("'TITLE' TEXT,");
         contentItemTable.append("'SUB_TITLE' TEXT,");
         contentItemTable.append("'SHORT_TEXT' TEXT,");
         contentItemTable.append("'INTRO_TEXT' TEXT,");
         contentItemTable.append("'HTML_TEXT' TEXT,");
         contentItemTable.append("'AUTHOR' TEXT,");
         contentItemTable.append("'CONTENT_ITEM_URL' TEXT,");
         contentItemTable.append("'BYLINE' TEXT,");
         // CONTENT_ID is nullable here, unlike the parent keys of the other tables, so an item row
         // may exist without a content row.
         contentItemTable.append("'CONTENT_ID' INTEGER,");
         contentItemTable.append("'EXTERNAL_CONTENT_ITEM_REFERENCE' TEXT);");
         db.execSQL(contentItemTable.toString());
         StringBuilder contentItemTypeIndex = new StringBuilder();
         contentItemTypeIndex.append("CREATE INDEX ");
         contentItemTypeIndex.append("");
         contentItemTypeIndex.append("IDX_CONTENT_ITEM_CONTENT_TYPE ON CONTENT_ITEM");
         contentItemTypeIndex.append(" (CONTENT_TYPE);");
         db.execSQL(contentItemTypeIndex.toString());
         StringBuilder contentItemContentIndex = new StringBuilder();
         contentItemContentIndex.append("CREATE INDEX ");
         contentItemContentIndex.append("");
         contentItemContentIndex.append("IDX_CONTENT_ITEM_CONTENT_ID ON CONTENT_ITEM");
         contentItemContentIndex.append(" (CONTENT_ID);");
         db.execSQL(contentItemContentIndex.toString());
         ContentItemMappingDao.createTable(false, db);
         // ADVERTISE stands alone: it has no parent key and gets no index.
         StringBuilder advertiseTable = new StringBuilder();
         advertiseTable.append("CREATE TABLE ");
         advertiseTable.append("");
         advertiseTable.append("'ADVERTISE' (");
         advertiseTable.append("'ADVERTISE_ID' INTEGER PRIMARY KEY NOT NULL ,");
         advertiseTable.append("'DURATION' INTEGER,");
         advertiseTable.append("'URL_PORTRAIT' TEXT,");
         advertiseTable.append("'URL_LANDSCAPE' TEXT,");
         advertiseTable.append("'TYPE' TEXT,");
         advertiseTable.append("'URL' TEXT,");
         advertiseTable.append("'BODY_XHTML' TEXT,");
         advertiseTable.append("'BODY_XHTML_PORTRAIT' TEXT,");
         advertiseTable.append("'TRACKER_URL' TEXT,");
         advertiseTable.append("'TRACKING_URL' TEXT,");
         advertiseTable.append("'CAMPAIGN_NAME' TEXT,");
         advertiseTable.append("'BACKGROUND_COLOR' TEXT,");
         advertiseTable.append("'URL_PORTRAIT_CLICK_THROUGH' TEXT);");
         db.execSQL(advertiseTable.toString());
      }
   }

   /**
    * The concrete helper; the version given to its constructor decides whether SQLiteOpenHelper
    * runs onCreate, onUpgrade or onDowngrade when getWritableDatabase or getReadableDatabase first
    * opens the file.
    */
   public static final class ContentDatabaseUpgrader extends ContentDatabaseHelper {
      public ContentDatabaseUpgrader(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
         super(context, name, factory, version);
      }

      /**
       * The empty body replaces SQLiteOpenHelper's default, which throws on a downgrade; here a
       * lower requested version is accepted, the schema is left as it is and the helper records
       * the lower number.
       */
      @Override
      public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
      }

      /**
       * Ignores oldVersion and newVersion and runs every step on each upgrade. Each step sits in
       * its own try and any SQLException is caught, so a step whose column or index already exists
       * fails and is skipped while the rest go on. For example, a database that already has
       * INTRO_TEXT gets a duplicate-column error on the first ALTER and continues with
       * CONTENT_ITEM_URL. New steps must likewise tolerate having already run.
       */
      @Override
      public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
         try {
            db.execSQL("ALTER TABLE CONTENT_ITEM ADD COLUMN INTRO_TEXT text;");
         } catch (SQLException e) {
            // ignored
         }


         try {
            db.execSQL("ALTER TABLE CONTENT_ITEM ADD COLUMN CONTENT_ITEM_URL text;");
         } catch (SQLException e) {
            // ignored
         }

         try {
            // Added columns carry no NOT NULL, since SQLite refuses to add a NOT NULL column
            // without a non-null default; onCreate declares READ NOT NULL, yet rows present before
            // this step hold null.
            db.execSQL("ALTER TABLE CONTENT_PACKAGE_PUBLICATION ADD COLUMN READ integer;");
         } catch (SQLException e) {
            // ignored
         }

         try {
            db.execSQL("ALTER TABLE ADVERTISE ADD COLUMN TRACKER_URL integer;");
         } catch (SQLException e) {
            // ignored
         }

         try {
            db.execSQL("ALTER TABLE ADVERTISE ADD COLUMN TRACKING_URL integer;");
         } catch (SQLException e) {
            // ignored
         }

         try {
            db.execSQL("ALTER TABLE ADVERTISE ADD COLUMN CAMPAIGN_NAME integer;");
         } catch (SQLException e) {
            // ignored
         }

         try {
            db.execSQL("ALTER TABLE CONTENT_ITEM ADD COLUMN SUB_TITLE text;");
         } catch (SQLException e) {
            // ignored
         }

         try {
            db.execSQL("ALTER TABLE CONTENT_ITEM ADD COLUMN BYLINE text;");
         } catch (SQLException e) {
            // ignored
         }
         try {
            db.execSQL("ALTER TABLE ADVERTISE ADD COLUMN BACKGROUND_COLOR text;");
         } catch (SQLException e) {
            // ignored
         }
         try {
            db.execSQL("ALTER TABLE PUBLICATION_PAGE ADD COLUMN EXTERNAL_PAGE_REFERENCE text;");
         } catch (SQLException e) {
            // ignored
         }

         try {
            db.execSQL("ALTER TABLE CONTENT_PACKAGE_PUBLICATION ADD COLUMN SHELF_DATE text;");
         } catch (SQLException e) {
            // ignored
         }

         try {
            db.execSQL("ALTER TABLE CONTENT_PACKAGE_PUBLICATION ADD COLUMN LAST_PAGE integer;");
         } catch (SQLException e) {
            // ignored
         }

         try {
            db.execSQL("ALTER TABLE ADVERTISE ADD COLUMN URL_PORTRAIT_CLICK_THROUGH text;");
         } catch (SQLException e) {
            // ignored
         }

         try {
            db.execSQL("ALTER TABLE CONTENT_ITEM ADD COLUMN EXTERNAL_CONTENT_ITEM_REFERENCE text;");
         } catch (SQLException e) {
            // ignored
         }

         try {
            // With DEFAULT 0, rows that existed before the upgrade read 0. From this step on,
            // failures are printed to the stack trace, but they still do not stop the upgrade.
            db.execSQL("ALTER TABLE PUBLICATION_PAGE_CONTENT ADD COLUMN ARTICLE_ORDER integer DEFAULT 0;");
         } catch (SQLException e) {
            e.printStackTrace();
         }

         try {
            // OrderID and PaymentMethod go onto CONTENT_PACKAGE, whose other columns come from
            // ContentPackageDao; if that table is absent, both steps fail, print and are skipped.
            db.execSQL("ALTER TABLE CONTENT_PACKAGE ADD COLUMN OrderID integer DEFAULT 0;");
         } catch (SQLException e) {
            e.printStackTrace();
         }

         try {
            db.execSQL("ALTER TABLE CONTENT_PACKAGE ADD COLUMN PaymentMethod text DEFAULT NULL;");
         } catch (SQLException e) {
            e.printStackTrace();
         }

         // CREATE INDEX has no IF NOT EXISTS, so it throws when the index is already there;
         // reading the message discards it, so the step is skipped like the column steps.
         try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_CONTENT_PUBLICATION_ID ON CONTENT");
            sql.append(" (PUBLICATION_ID);");
            db.execSQL(sql.toString());
         } catch (SQLException e) {
            e.getMessage();
         }

         // Both statements share one try, so if the first throws, for instance because
         // IDX_CONTENT_ITEM_CONTENT_TYPE already exists, the second is not attempted in this
         // upgrade.
         try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_CONTENT_ITEM_CONTENT_TYPE ON CONTENT_ITEM");
            sql.append(" (CONTENT_TYPE);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_CONTENT_ITEM_CONTENT_ID ON CONTENT_ITEM");
            sql.append(" (CONTENT_ID);");
            db.execSQL(sql.toString());
         } catch (SQLException e) {
            e.getMessage();
         }

         // These indexes run before ContentItemMappingDao.createTable at the end of this method,
         // so on a database without CONTENT_ITEM_MAPPING the first statement throws and none of
         // the three is created in this pass.
         try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_CONTENT_ITEM_MAPPING_PUBLICATION_PAGE_CONTENT_ITEM_ID ON CONTENT_ITEM_MAPPING");
            sql.append(" (PUBLICATION_PAGE_CONTENT_ITEM_ID);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_CONTENT_ITEM_MAPPING_PUBLICATION_ID ON CONTENT_ITEM_MAPPING");
            sql.append(" (PUBLICATION_ID);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_CONTENT_ITEM_MAPPING_CONTENT_ITEM_ID ON CONTENT_ITEM_MAPPING");
            sql.append(" (CONTENT_ITEM_ID);");
            db.execSQL(sql.toString());
         } catch (SQLException e) {
            e.getMessage();
         }

         try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_CONTENT_PACKAGE_PUBLICATION_CONTENT_PACKAGE_ID ON CONTENT_PACKAGE_PUBLICATION");
            sql.append(" (CONTENT_PACKAGE_ID);");
            db.execSQL(sql.toString());

         } catch (SQLException e) {
            e.getMessage();
         }

         // Indexes CONTENT_PACKAGE columns defined by ContentPackageDao; the four share one try,
         // so the first failure skips the rest.
         try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_CONTENT_PACKAGE_CONTENT_PACKAGE_PUBLICATION_DATE ON CONTENT_PACKAGE");
            sql.append(" (CONTENT_PACKAGE_PUBLICATION_DATE);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_CONTENT_PACKAGE_CONTENT_PACKAGE_EXPIRATION_DATE ON CONTENT_PACKAGE");
            sql.append(" (CONTENT_PACKAGE_EXPIRATION_DATE);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_CONTENT_PACKAGE_DOWNLOAD_TOKEN ON CONTENT_PACKAGE");
            sql.append(" (DOWNLOAD_TOKEN);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_CONTENT_PACKAGE_QUALITY ON CONTENT_PACKAGE");
            sql.append(" (QUALITY);");
            db.execSQL(sql.toString());
         } catch (SQLException e) {
            e.getMessage();
         }

         try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_PUBLICATION_PAGE_CONTENT_CONTENT_ID ON PUBLICATION_PAGE_CONTENT");
            sql.append(" (CONTENT_ID);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_PUBLICATION_PAGE_CONTENT_PUBLICATION_ID ON PUBLICATION_PAGE_CONTENT");
            sql.append(" (PUBLICATION_ID);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_PUBLICATION_PAGE_CONTENT_PUBLICATION_PAGE_ID ON PUBLICATION_PAGE_CONTENT");
            sql.append(" (PUBLICATION_PAGE_ID);");
            db.execSQL(sql.toString());
         } catch (SQLException e) {
            e.getMessage();
         }

         // Same pattern as the mapping indexes: PUBLICATION_PAGE_CONTENT_ITEM comes from its DAO,
         // whose table creation runs only after this block.
         try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_PUBLICATION_PAGE_CONTENT_ITEM_CONTENT_ID ON PUBLICATION_PAGE_CONTENT_ITEM");
            sql.append(" (CONTENT_ID);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_PUBLICATION_PAGE_CONTENT_ITEM_CONTENT_ITEM_ID ON PUBLICATION_PAGE_CONTENT_ITEM");
            sql.append(" (CONTENT_ITEM_ID);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_PUBLICATION_PAGE_CONTENT_ITEM_PUBLICATION_ID ON PUBLICATION_PAGE_CONTENT_ITEM");
            sql.append(" (PUBLICATION_ID);");
            db.execSQL(sql.toString());

            sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_PUBLICATION_PAGE_CONTENT_ITEM_PUBLICATION_PAGE_ID ON PUBLICATION_PAGE_CONTENT_ITEM");
            sql.append(" (PUBLICATION_PAGE_ID);");
            db.execSQL(sql.toString());
         } catch (SQLException e) {
            e.getMessage();
         }

         try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE INDEX ");
            sql.append("");
            sql.append("IDX_PUBLICATION_PAGE_PUBLICATION_ID ON PUBLICATION_PAGE");
            sql.append(" (PUBLICATION_ID);");
            db.execSQL(sql.toString());
         } catch (SQLException e) {
            e.getMessage();
         }

         // The DAOs create their tables last, with the flag true where onCreate passes false.
         // These calls sit outside any try, so an exception here aborts onUpgrade and
         // SQLiteOpenHelper rolls back the whole upgrade transaction, the earlier steps included.
         ContentItemMappingDao.createTable(true, db);
         PublicationPageContentItemDao.createTable(true, db);
         ContentPackageDao.createTable(true, db);
      }
   }
}
