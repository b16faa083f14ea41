/*
 * Returns null for any argument, ignoring it.
 */
package addchannel.ui

/** No operation. **/
object NullFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
