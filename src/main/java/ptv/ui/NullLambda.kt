/*
 * A shared function object that ignores its argument and always returns null.
 */
package ptv.ui

/** `(Any?) -> null`. */
internal class NullLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null

    companion object {
        val instance = NullLambda()
    }
}
