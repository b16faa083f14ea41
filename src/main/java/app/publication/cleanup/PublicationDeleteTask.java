/*
 * Wraps one publication so ContentPackageDeleter can pass it to a TransactionTask run inside a
 * database transaction.
 */
package app.publication.cleanup;

import android.content.Context;

import androidx.annotation.NonNull;

import data.entities.Publication;

public final class PublicationDeleteTask {
    @NonNull
    public final Publication publication;

    public PublicationDeleteTask(@NonNull Context context, @NonNull Publication publication) {
        this.publication = publication;
    }
}
