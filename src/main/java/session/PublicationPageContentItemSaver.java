package session;

import android.database.sqlite.SQLiteStatement;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentItemDao;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHolder;
import model.ContentItemMapping;
import model.PublicationPageContentItem;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.TableStatements;
import sql.SqlBuilder;
import xml.XmlNode;

public final class PublicationPageContentItemSaver implements Runnable {
    public final DownloadManager manager;
    public final List<XmlNode> publicationPageContentItemNodes;
    public final int publicationId;
    public final PublicationPageContentItemDao contentItemDao;

    public PublicationPageContentItemSaver(DownloadManager manager, ArrayList<XmlNode> publicationPageContentItems, int publicationId, PublicationPageContentItemDao publicationPageContentItemDao) {
        this.manager = manager;
        this.publicationPageContentItemNodes = publicationPageContentItems;
        this.publicationId = publicationId;
        this.contentItemDao = publicationPageContentItemDao;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (XmlNode publicationPageContentItemNode : this.publicationPageContentItemNodes) {
            Long id = Long.valueOf(publicationPageContentItemNode.getText("PublicationPageContentItemID"));
            PublicationPageContentItem pc = new PublicationPageContentItem();
            long pcId = pc.id = Long.valueOf(publicationPageContentItemNode.getText("PublicationPageContentItemID"));
            pc.publicationPageId = Long.valueOf(publicationPageContentItemNode.getText("PublicationPageID"));
            pc.contentItemId = Integer.valueOf(publicationPageContentItemNode.getText("ContentItemID"));
            pc.contentId = Integer.valueOf(publicationPageContentItemNode.getText("ContentID"));
            pc.startX = Integer.valueOf(publicationPageContentItemNode.getText("StartX"));
            pc.startY = Integer.valueOf(publicationPageContentItemNode.getText("StartY"));
            pc.width = Integer.valueOf(publicationPageContentItemNode.getText("Width"));
            pc.height = Integer.valueOf(publicationPageContentItemNode.getText("Height"));
            pc.publicationId = this.publicationId;
            for (XmlNode node : (ArrayList<XmlNode>) publicationPageContentItemNode.getChildren("RelatedContent")) {
                long relatedContentItemId = Long.valueOf(node.getText("RelatedContentItemId"));
                ContentItemMappingDao mappingDao = DatabaseHolder.getInstance().daoSession.contentItemMappingDao;
                ContentItemMapping mapping = new ContentItemMapping();
                mapping.relatedContentItemId = relatedContentItemId;
                mapping.publicationPageContentItemId = pcId;
                mapping.publicationId = this.publicationId;
                // insert or replace through the DAO's cached statement
                TableStatements statements = mappingDao.statements;
                if (statements.insertOrReplaceStatement == null) {
                    String sql = SqlBuilder.createInsert("INSERT OR REPLACE INTO ", statements.tableName, statements.allColumns);
                    statements.insertOrReplaceStatement = statements.db.compileStatement(sql);
                }
                SQLiteStatement statement = statements.insertOrReplaceStatement;
                long rowId;
                synchronized (statement) {
                    mappingDao.bindValues(statement, mapping);
                    rowId = statement.executeInsert();
                }
                mappingDao.attachEntity(mappingDao.updateKeyAfterInsert(rowId, mapping), mapping, true);
            }
            AbstractDao dao = this.contentItemDao;
            if (dao.load(id) != null) {
                dao.update(pc);
            } else {
                dao.insert(pc);
            }
        }
    }
}
