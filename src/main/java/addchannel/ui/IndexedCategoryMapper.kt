/*
 * Turns an index into mapper's result for that element; elements[index] is read first, so a bad
 * index throws.
 */
package addchannel.ui

class IndexedCategoryMapper(mapper: ReturnNullOnCategory, val elements: List<*>) : (Int) -> Any? {
    val mapper: (Any?) -> Any? = mapper

    override fun invoke(index: Int): Any? {
        return mapper(elements[index])
    }
}
