/*
 * Looks up source[index] and returns whatever the mapper yields for that element.
 */
package ptv.ui

class IndexedMapper(mapper: NullMapper, val source: List<Any?>) :
    Function1<Int, Any?> {
    val mapper: Function1<Any?, Any?> = mapper

    override fun invoke(index: Int): Any? {
        return mapper.invoke(source[index])
    }
}
