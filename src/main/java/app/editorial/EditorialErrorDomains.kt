/*
 * Holds the shared LmdErrorDomain and the EditorialErrorDomain built with "ED".
 */
package app.editorial

object EditorialErrorDomains {
    val lmdDomain = LmdErrorDomain()
    val editorialDomain = EditorialErrorDomain("ED")
}
