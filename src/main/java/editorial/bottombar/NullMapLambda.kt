package editorial.bottombar

// Maps any item to no value.
object NullMapLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
