package app.publication.cleanup;

import android.content.Context;

import androidx.annotation.NonNull;

import model.Publication;

public final class PublicationDeleteTask {
    @NonNull
    public final Publication publication;

    public PublicationDeleteTask(@NonNull Context context, @NonNull Publication publication) {
        this.publication = publication;
    }
}
