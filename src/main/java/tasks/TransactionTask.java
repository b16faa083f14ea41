/*
 * Runs one of a set of numbered database jobs. Only kind 2 does work: it removes a publication's
 * page rows and then its own row through the shared DatabaseHolder session.
 */
package tasks;

import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;

import app.database.ContentDaoSession;
import app.init.DatabaseHolder;
import app.publication.cleanup.PublicationDeleteTask;
import data.entities.Publication;

/**
 * Database work run in one transaction ({@code ContentDaoSession.runInTx}); {@link #kind} says which:
 * 2 = delete a publication's pages and its row ({@link PublicationDeleteTask}).
 */
public final class TransactionTask implements Runnable {
    public final Object task;
    public final int kind;

    public TransactionTask(Object task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // For kind 2 the task must be a PublicationDeleteTask, or the cast throws
                // ClassCastException.
                Publication publication = ((PublicationDeleteTask) task).publication;
                ContentDaoSession session = DatabaseHolder.getInstance().database;
                // Pages are bulk-deleted by a query on their PublicationID, without detaching
                // loaded page entities from the session, before the publication row itself is
                // deleted.
                session.publicationPageDao.queryBuilder()
                        .where(PublicationPageDao.Properties.PublicationID.eq(publication.id))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                session.contentPackagePublicationDao.delete(publication);
                break;
            default:
                break;
        }
    }
}
