package app.database;

import android.database.sqlite.SQLiteDatabase;

import com.ixtazo.twipe_sdk.old.data.database.dao.AdvertiseDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;

import java.util.HashMap;

import model.Advertise;
import model.Content;
import model.ContentItem;
import model.ContentItemMapping;
import model.ContentPackage;
import model.Publication;
import model.PublicationPage;
import model.PublicationPageContent;
import model.PublicationPageContentItem;

import ze.c_2;
import ze.f_2;
import ze.l_2;

public final class ContentDaoSession extends c_2 {
   public final ContentPackageDao contentPackageDao;
   public final f_2 contentPackageDaoConfig;
   public final f_2 contentPackagePublicationDaoConfig;
   public final ContentPackagePublicationDao contentPackagePublicationDao;
   public final f_2 publicationPageDaoConfig;
   public final PublicationPageDao publicationPageDao;
   public final f_2 publicationPageContentDaoConfig;
   public final PublicationPageContentDao publicationPageContentDao;
   public final f_2 publicationPageContentItemDaoConfig;
   public final PublicationPageContentItemDao publicationPageContentItemDao;
   public final f_2 contentDaoConfig;
   public final ContentDao contentDao;
   public final f_2 contentItemDaoConfig;
   public final ContentItemDao contentItemDao;
   public final f_2 contentItemMappingDaoConfig;
   public final ContentItemMappingDao contentItemMappingDao;
   public final f_2 advertiseDaoConfig;

   public ContentDaoSession(final SQLiteDatabase db, final l_2 identityScopeType, final HashMap daoConfigMap) {
      super(db);
      f_2 contentPackageSource = (f_2) daoConfigMap.get(ContentPackageDao.class);
      this.contentPackageDaoConfig = new f_2(contentPackageSource);
      this.contentPackageDaoConfig.a(identityScopeType);
      f_2 contentPackagePublicationSource = (f_2) daoConfigMap.get(ContentPackagePublicationDao.class);
      this.contentPackagePublicationDaoConfig = new f_2(contentPackagePublicationSource);
      this.contentPackagePublicationDaoConfig.a(identityScopeType);
      f_2 publicationPageSource = (f_2) daoConfigMap.get(PublicationPageDao.class);
      this.publicationPageDaoConfig = new f_2(publicationPageSource);
      this.publicationPageDaoConfig.a(identityScopeType);
      f_2 publicationPageContentSource = (f_2) daoConfigMap.get(PublicationPageContentDao.class);
      this.publicationPageContentDaoConfig = new f_2(publicationPageContentSource);
      this.publicationPageContentDaoConfig.a(identityScopeType);
      f_2 publicationPageContentItemSource = (f_2) daoConfigMap.get(PublicationPageContentItemDao.class);
      this.publicationPageContentItemDaoConfig = new f_2(publicationPageContentItemSource);
      this.publicationPageContentItemDaoConfig.a(identityScopeType);
      f_2 contentSource = (f_2) daoConfigMap.get(ContentDao.class);
      this.contentDaoConfig = new f_2(contentSource);
      this.contentDaoConfig.a(identityScopeType);
      f_2 contentItemSource = (f_2) daoConfigMap.get(ContentItemDao.class);
      this.contentItemDaoConfig = new f_2(contentItemSource);
      this.contentItemDaoConfig.a(identityScopeType);
      f_2 contentItemMappingSource = (f_2) daoConfigMap.get(ContentItemMappingDao.class);
      this.contentItemMappingDaoConfig = new f_2(contentItemMappingSource);
      this.contentItemMappingDaoConfig.a(identityScopeType);
      f_2 advertiseSource = (f_2) daoConfigMap.get(AdvertiseDao.class);
      this.advertiseDaoConfig = new f_2(advertiseSource);
      this.advertiseDaoConfig.a(identityScopeType);
      ContentPackageDao packageDao = new ContentPackageDao(this.contentPackageDaoConfig);
      packageDao.daoSession = this;
      this.contentPackageDao = packageDao;
      ContentPackagePublicationDao publicationDao = new ContentPackagePublicationDao(this.contentPackagePublicationDaoConfig);
      publicationDao.daoSession = this;
      this.contentPackagePublicationDao = publicationDao;
      PublicationPageDao pageDao = new PublicationPageDao(this.publicationPageDaoConfig);
      pageDao.daoSession = this;
      this.publicationPageDao = pageDao;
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
      AdvertiseDao advertiseDao = new AdvertiseDao(this.advertiseDaoConfig);
      this.a(ContentPackage.class, this.contentPackageDao);
      this.a(Publication.class, this.contentPackagePublicationDao);
      this.a(PublicationPage.class, this.publicationPageDao);
      this.a(PublicationPageContent.class, this.publicationPageContentDao);
      this.a(PublicationPageContentItem.class, this.publicationPageContentItemDao);
      this.a(Content.class, this.contentDao);
      this.a(ContentItem.class, this.contentItemDao);
      this.a(ContentItemMapping.class, this.contentItemMappingDao);
      this.a(Advertise.class, advertiseDao);
   }

   public final ContentPackagePublicationDao getContentPackagePublicationDao() {
      return this.contentPackagePublicationDao;
   }
}
