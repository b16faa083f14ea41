package com.guide.app.features.account.data

import com.fenrabex.fr.core.initial.domain.model.initial.Chaine
import com.fenrabex.fr.features.ptv.service.Channel
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService
import com.fenrabex.fr.features.ptv.service.UserChannelsService
import javax.inject.Inject

// Written from the old channel screens' view models: their channels (as the old Chaine) and the user's selection,
// from the tree's guide content and user channels; a bouquet or category is known by its index in the content.
class ChannelsRepository @Inject constructor(
    private val contentService: TVProgramEmbeddedContentService,
    private val userChannelsService: UserChannelsService
) {
    fun bouquetChannels(index: Long) = withSelection(
        contentService.getPackages()?.getOrNull(index.toInt())?.let { contentService.getChannelsFromPackage(it.id) }.orEmpty()
    )

    fun categoryChannels(index: Long) = withSelection(
        contentService.getCategories()?.getOrNull(index.toInt())?.let { contentService.getChannelsFromCategory(it.id) }.orEmpty()
    )

    fun search(query: String) = withSelection(contentService.searchChannels(query))

    fun select(chaines: List<Chaine>) = userChannelsService.addChannels(channels(chaines))

    fun deselect(chaines: List<Chaine>) = userChannelsService.removeChannels(channels(chaines))

    private fun channels(chaines: List<Chaine>) = chaines.mapNotNull { contentService.getChannel(it.slug) }

    private fun withSelection(channels: List<Channel>): Pair<List<Chaine>, List<Boolean>> {
        val selected = userChannelsService.userChannels().map { it.id }.toSet()
        return channels.map { chaine(it) } to channels.map { it.id in selected }
    }

    private fun chaine(channel: Channel): Chaine {
        val id = channel.id.toLongOrNull() ?: 0L
        return Chaine(id, id, channel.logo?.urlTemplate.orEmpty(), channel.title, "", "", channel.id)
    }
}
