/*
 * Gives every lazy list item a null content type, whatever its value.
 */
package ptv.ui

object NoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
