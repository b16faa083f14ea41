// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package c7;

/** A source of a document's bytes other than a file (a data provider). */
public interface a_2 {
}
