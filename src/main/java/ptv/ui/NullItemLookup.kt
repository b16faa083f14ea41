package ptv.ui

class NullItemLookup(val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read for its bounds check only; there is no content type.
        items[index]
        return null
    }
}
