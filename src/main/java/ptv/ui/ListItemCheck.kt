package ptv.ui

/** Reads the item at the given index and answers null. */
internal class ListItemCheck(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
