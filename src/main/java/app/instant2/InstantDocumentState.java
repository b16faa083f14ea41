package app.instant2;

/** The sync state of an Instant document; no value of it is read yet. */
public enum InstantDocumentState {
}
