package tasks;

import android.content.Context;

import app.init.DatabaseHolder;
import app.publication.cleanup.PublicationDeleter;
import data.entities.Publication;

/**
 * Work on the downloaded publications run on a background thread; {@link #kind} says which:
 * 4 = delete all the downloaded publications ({@link #task} is the context), then run {@link #onDone}.
 */
public final class PublicationTask implements Runnable {
    public final int kind;
    public final Object task;
    public final Runnable onDone;

    public PublicationTask(int kind, Object task, Runnable onDone) {
        this.kind = kind;
        this.task = task;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                Context context = (Context) task;
                for (Object publication : DatabaseHolder.getInstance().database.contentPackagePublicationDao.loadAll()) {
                    new PublicationDeleter(context, (Publication) publication).deletePublication();
                }
                DatabaseHolder.getInstance().close();
                onDone.run();
                break;
            default:
                break;
        }
    }
}
