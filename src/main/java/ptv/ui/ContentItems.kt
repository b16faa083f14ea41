/*
 * Turns broadcasts into list items. It keeps those on the user's channels that pass the active
 * filters, orders them by the user's channel order, then lets the advertising helper insert ads.
 */
package ptv.ui

import com.fenrabex.fr.features.ptv.service.AdditionalElement
import com.fenrabex.fr.features.ptv.service.Filter
import rallatro.AdvertisingHelper

fun buildContentItems(
    advertisingHelper: AdvertisingHelper,
    broadcasts: List<ListItemUiModel.BroadcastUiModel>,
    userChannels: List<String>,
    filters: Filter,
    additionalElements: List<AdditionalElement>
): List<ListItemUiModel> {
    // An empty channel list keeps every channel; otherwise a broadcast with no channel id is
    // dropped.
    val filteredBroadcasts = broadcasts.filter { broadcastUiModel ->
        if (userChannels.isNotEmpty() &&
            (broadcastUiModel.channelUiModel?.id == null || broadcastUiModel.channelUiModel.id !in userChannels)
        ) {
            return@filter false
        }
        val matchesFilters = if (!filters.isActive) {
            true
        } else {
            val rating = broadcastUiModel.rating
            val matchesNote = filters.notes.isEmpty() || filters.notes.any {
                // Note values are one below ratings: a note of value 2 matches rating 3.
                rating != null && it.value + 1 == rating
            }
            val matchType = filters.types.isEmpty() ||
                    filters.types.any { it.id == broadcastUiModel.broadcastTypeId }
            matchesNote && matchType
        }

        return@filter matchesFilters
    }
    val userChannelIndexMap = userChannels.withIndex().associate { it.value to it.index }

    // With no user channels every key is Int.MAX_VALUE, and the stable sort leaves the filtered
    // order as it is.
    val sortedBroadcasts = filteredBroadcasts.sortedWith(compareBy {
        val channelId = it.channelUiModel?.id
        userChannelIndexMap[channelId] ?: Int.MAX_VALUE
    }).toList()

    return advertisingHelper.injectSmartAds(sortedBroadcasts, additionalElements)
}
