package ptv.ui

/** `(Int) -> mapper(items[index])` — reads an item then maps it. */
internal class IndexedItemMapper(
    private val mapper: NullLambda,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper.invoke(item)
    }
}
