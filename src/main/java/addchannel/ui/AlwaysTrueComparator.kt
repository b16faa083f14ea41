/*
 * Supplies a predicate that answers true for every pair of item positions without reading either
 * one.
 */
package addchannel.ui

import org.burnoutcrew.reorderable.ItemPosition

object AlwaysTrueComparator : (ItemPosition, ItemPosition) -> Boolean {

    override fun invoke(chaineItem1: ItemPosition, chaineItem2: ItemPosition): Boolean {
        return true
    }
}
