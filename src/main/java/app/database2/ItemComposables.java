package app.database2;

/** The type under which {@link PdfDatabaseHolder} is provided. */
public interface ItemComposables {
}
