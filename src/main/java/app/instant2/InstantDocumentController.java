package app.instant2;

import androidx.annotation.NonNull;

import app.document.PageRequest;
import app.instant.InstantClient;
import app.instant.InstantDocumentHolder;
import app.instant.InstantProgress;
import app.instant.listener.InstantDocumentListener;

import io.reactivex.Flowable;

public interface InstantDocumentController extends PageRequest {

    /**
     * Returns the Instant document descriptor.
     *
     * @return The Instant document descriptor.
     */
    @NonNull
    InstantDocumentHolder getInstantDocumentDescriptor();

    /**
     * Returns the Instant client of this document.
     *
     * @return The Instant client.
     */
    @NonNull
    InstantClient getInstantClient();

    /**
     * Registers an {@link InstantDocumentListener} for events of this Instant document.
     *
     * @param listener The listener to register.
     */
    void addInstantDocumentListener(@NonNull InstantDocumentListener listener);

    /**
     * Unregisters an {@link InstantDocumentListener} so it no longer receives events of this Instant document.
     *
     * @param listener The listener to remove.
     */
    void removeInstantDocumentListener(@NonNull InstantDocumentListener listener);

    @NonNull
    InstantDocumentState getDocumentState();

    /**
     * Syncs the annotations of this document.
     *
     * @return A stream of sync progress updates.
     */
    @NonNull
    Flowable<InstantProgress> syncAnnotationsAsync();

    /**
     * Sets whether changes from the server are listened to.
     *
     * @param listenToServerChanges whether to listen to server changes
     */
    void setListenToServerChanges(boolean listenToServerChanges);

    /**
     * Sets the delay after which local changes are synced.
     *
     * @param milliseconds the delay in milliseconds.
     */
    void setDelayForSyncingLocalChanges(long milliseconds);

    /**
     * Notifies the document of connectivity changes.
     *
     * @param isOnline whether the device is online
     */
    void notifyConnectivityChanged(boolean isOnline);
}
