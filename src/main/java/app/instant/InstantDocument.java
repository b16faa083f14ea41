package app.instant;

/** An Instant (server-synced) document, as held by its {@link InstantDocumentHolder}. */
public final class InstantDocument {
}
