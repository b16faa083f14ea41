package app.instant.listener;

/** Listens for the events of an Instant document. */
public interface InstantDocumentListener {
}
