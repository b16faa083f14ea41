/*
 * Gives each unit of work its own set of the nine content DAOs over a shared database. The
 * constructor copies every DaoConfig from the master's map and gives each copy an identity scope
 * of the requested type. It then builds a DAO on each copy and registers that DAO under its entity
 * class, so the base session can route entity-typed calls to it. Because the configs are copies,
 * entity caches belong to one session, and clear() empties all of them at once.
 */
package app.database;


import com.ixtazo.twipe_sdk.old.data.database.dao.AdvertiseDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;

import java.util.Map;

import model.Advertise;
import data.entities.Content;
import model.ContentItem;
import data.entities.ContentItemMapping;
import data.entities.ContentPackage;
import data.entities.Publication;
import data.entities.PublicationPage;
import data.entities.PublicationPageContent;
import model.PublicationPageContentItem;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class ContentDaoSession extends AbstractDaoSession {
   public final ContentPackageDao contentPackageDao;
   /**
    * Each DaoConfig field is this session's copy and holds its identity scope. clear() needs all
    * nine, which is why advertiseDaoConfig is kept even though AdvertiseDao has no field.
    */
   public final DaoConfig contentPackageDaoConfig;
   public final DaoConfig contentPackagePublicationDaoConfig;
   public final ContentPackagePublicationDao contentPackagePublicationDao;
   /**
    * The same object as contentPackagePublicationDao, under a second name.
    */
   public final ContentPackagePublicationDao publicationDao;
   public final DaoConfig publicationPageDaoConfig;
   public final PublicationPageDao publicationPageDao;
   /**
    * The same object as publicationPageDao.
    */
   public final PublicationPageDao pageDao;
   public final DaoConfig publicationPageContentDaoConfig;
   public final PublicationPageContentDao publicationPageContentDao;
   public final DaoConfig publicationPageContentItemDaoConfig;
   public final PublicationPageContentItemDao publicationPageContentItemDao;
   public final DaoConfig contentDaoConfig;
   public final ContentDao contentDao;
   public final DaoConfig contentItemDaoConfig;
   public final ContentItemDao contentItemDao;
   public final DaoConfig contentItemMappingDaoConfig;
   public final ContentItemMappingDao contentItemMappingDao;
   public final DaoConfig advertiseDaoConfig;

   /**
    * Each map entry is looked up by DAO class and cast, so the master must already have all nine
    * classes registered. Every config is copied before initIdentityScope, so the scope is set up
    * on this session's copy and not on the map's entry.
    */
   public ContentDaoSession(final Database db, final IdentityScopeType identityScopeType, final Map daoConfigMap) {
      super(db);
      DaoConfig contentPackageSource = (DaoConfig) daoConfigMap.get(ContentPackageDao.class);
      this.contentPackageDaoConfig = new DaoConfig(contentPackageSource);
      this.contentPackageDaoConfig.initIdentityScope(identityScopeType);
      DaoConfig contentPackagePublicationSource = (DaoConfig) daoConfigMap.get(ContentPackagePublicationDao.class);
      this.contentPackagePublicationDaoConfig = new DaoConfig(contentPackagePublicationSource);
      this.contentPackagePublicationDaoConfig.initIdentityScope(identityScopeType);
      DaoConfig publicationPageSource = (DaoConfig) daoConfigMap.get(PublicationPageDao.class);
      this.publicationPageDaoConfig = new DaoConfig(publicationPageSource);
      this.publicationPageDaoConfig.initIdentityScope(identityScopeType);
      DaoConfig publicationPageContentSource = (DaoConfig) daoConfigMap.get(PublicationPageContentDao.class);
      this.publicationPageContentDaoConfig = new DaoConfig(publicationPageContentSource);
      this.publicationPageContentDaoConfig.initIdentityScope(identityScopeType);
      DaoConfig publicationPageContentItemSource = (DaoConfig) daoConfigMap.get(PublicationPageContentItemDao.class);
      this.publicationPageContentItemDaoConfig = new DaoConfig(publicationPageContentItemSource);
      this.publicationPageContentItemDaoConfig.initIdentityScope(identityScopeType);
      DaoConfig contentSource = (DaoConfig) daoConfigMap.get(ContentDao.class);
      this.contentDaoConfig = new DaoConfig(contentSource);
      this.contentDaoConfig.initIdentityScope(identityScopeType);
      DaoConfig contentItemSource = (DaoConfig) daoConfigMap.get(ContentItemDao.class);
      this.contentItemDaoConfig = new DaoConfig(contentItemSource);
      this.contentItemDaoConfig.initIdentityScope(identityScopeType);
      DaoConfig contentItemMappingSource = (DaoConfig) daoConfigMap.get(ContentItemMappingDao.class);
      this.contentItemMappingDaoConfig = new DaoConfig(contentItemMappingSource);
      this.contentItemMappingDaoConfig.initIdentityScope(identityScopeType);
      DaoConfig advertiseSource = (DaoConfig) daoConfigMap.get(AdvertiseDao.class);
      this.advertiseDaoConfig = new DaoConfig(advertiseSource);
      this.advertiseDaoConfig.initIdentityScope(identityScopeType);
      // Only the package, publication and page DAOs get daoSession set to this session; the other
      // six are built without it.
      ContentPackageDao packageDao = new ContentPackageDao(this.contentPackageDaoConfig);
      packageDao.daoSession = this;
      this.contentPackageDao = packageDao;
      ContentPackagePublicationDao publicationDao = new ContentPackagePublicationDao(this.contentPackagePublicationDaoConfig);
      publicationDao.daoSession = this;
      this.contentPackagePublicationDao = publicationDao;
      this.publicationDao = publicationDao;
      PublicationPageDao pageDao = new PublicationPageDao(this.publicationPageDaoConfig);
      pageDao.daoSession = this;
      this.publicationPageDao = pageDao;
      this.pageDao = pageDao;
      PublicationPageContentDao pageContentDao = new PublicationPageContentDao(this.publicationPageContentDaoConfig);
      this.publicationPageContentDao = pageContentDao;
      PublicationPageContentItemDao pageContentItemDao = new PublicationPageContentItemDao(this.publicationPageContentItemDaoConfig);
      this.publicationPageContentItemDao = pageContentItemDao;
      ContentDao newContentDao = new ContentDao(this.contentDaoConfig);
      this.contentDao = newContentDao;
      ContentItemDao newContentItemDao = new ContentItemDao(this.contentItemDaoConfig);
      this.contentItemDao = newContentItemDao;
      ContentItemMappingDao mappingDao = new ContentItemMappingDao(this.contentItemMappingDaoConfig);
      this.contentItemMappingDao = mappingDao;
      // AdvertiseDao is kept in no field; after registration it is reachable through the base
      // session by entity class, as with getDao(Advertise.class).
      AdvertiseDao advertiseDao = new AdvertiseDao(this.advertiseDaoConfig);
      this.registerDao(ContentPackage.class, this.contentPackageDao);
      // Publication entities map to ContentPackagePublicationDao, so a session-level insert,
      // update or load of a Publication goes through that DAO.
      this.registerDao(Publication.class, this.contentPackagePublicationDao);
      this.registerDao(PublicationPage.class, this.publicationPageDao);
      this.registerDao(PublicationPageContent.class, this.publicationPageContentDao);
      this.registerDao(PublicationPageContentItem.class, this.publicationPageContentItemDao);
      this.registerDao(Content.class, this.contentDao);
      this.registerDao(ContentItem.class, this.contentItemDao);
      this.registerDao(ContentItemMapping.class, this.contentItemMappingDao);
      this.registerDao(Advertise.class, advertiseDao);
   }

   /** Clears the identity scopes, dropping the entities cached by this session. */
   public final void clear() {
      // Covers every config built in the constructor; a DAO added there needs its config cleared
      // here too, or its cached entities outlive clear().
      this.contentPackageDaoConfig.clearIdentityScope();
      this.contentPackagePublicationDaoConfig.clearIdentityScope();
      this.publicationPageDaoConfig.clearIdentityScope();
      this.publicationPageContentDaoConfig.clearIdentityScope();
      this.publicationPageContentItemDaoConfig.clearIdentityScope();
      this.contentDaoConfig.clearIdentityScope();
      this.contentItemDaoConfig.clearIdentityScope();
      this.contentItemMappingDaoConfig.clearIdentityScope();
      this.advertiseDaoConfig.clearIdentityScope();
   }

   /**
    * Returns the same instance as the publicationDao field.
    */
   public final ContentPackagePublicationDao getContentPackagePublicationDao() {
      return this.contentPackagePublicationDao;
   }
}
