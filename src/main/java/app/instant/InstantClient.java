package app.instant;

/** The client connecting Instant documents to their server. */
public final class InstantClient {
}
