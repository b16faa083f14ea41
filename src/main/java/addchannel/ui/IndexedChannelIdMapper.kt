/*
 * Maps an index to ChannelIdSelector's id for the element at that position; an out-of-range index
 * throws.
 */
package addchannel.ui

import guide.filter.ChannelUiModel

class IndexedChannelIdMapper(mapper: ChannelIdSelector, val elements: List<ChannelUiModel>) : (Int) -> Any? {
    val mapper: (ChannelUiModel) -> Any? = mapper

    override fun invoke(index: Int): Any? {
        return mapper(elements[index])
    }
}
