// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package app.document;

/** How a document is saved. */
public class DocumentSaveOptions {
}
