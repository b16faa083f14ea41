package editorial.bottombar

// Applies the transform to the item found at the given index.
class ItemMapLambda(contentType: NullMapLambda, val items: List<*>) : (Any?) -> Any? {
    val transform: (Any?) -> Any? = contentType

    override fun invoke(index: Any?): Any? {
        val position = (index as Number).toInt()
        return transform(items[position])
    }
}
