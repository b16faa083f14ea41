package addchannel.ui

/**
 * Maps every input, null included, to null without reading it.
 */
object ReturnNullOnIndex : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        return null
    }
}
