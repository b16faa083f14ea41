package addchannel.ui

/** Applies the mapper to the item at the given index. **/
class IndexedKeyMapper(
    private val mapper: NullKeyFunction,
    private val items: List<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val index = p1 as Int

        return mapper.invoke(items[index])
    }
}
