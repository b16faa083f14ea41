/*
 * Returns null for any argument; used as the list's key function.
 */
package addchannel.ui

/** No operation. **/
object NullKeyFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
