/*
 * Ignores its argument and returns null for every input.
 */
package ptv.ui

object NullMapper : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
