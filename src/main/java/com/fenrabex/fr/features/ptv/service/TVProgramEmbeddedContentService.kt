/*
 * Declares the content service: start and reload, getters for the whole content and its lists,
 * nullable lookups by id, and channel queries by category, package or text. It also registers and
 * removes observers that are called with a force flag.
 */
package com.fenrabex.fr.features.ptv.service

interface TVProgramEmbeddedContentService {

    fun getCategories(): List<Category>?

    fun getPackages(): List<Package>?

    fun getAdditionalElements(): List<AdditionalElement>?

    fun start()

    fun reload()

    fun get(): TVProgramEmbeddedContent?

    fun getType(id: String): Type?

    fun getChannel(id: String): Channel?

    fun getFlag(id: String): Flag?

    fun getChannelsFromCategory(categoryId: String): List<Channel>

    /**
     * These channel queries return non-null lists, unlike the nullable getters above.
     */
    fun getChannelsFromPackage(packageId: String): List<Channel>

    fun searchChannels(query: String): List<Channel>

    fun addDataSourceDidChangeObserver(dataSourceDidChangeObserver: (force: Boolean) -> Unit)

    fun removeDataSourceDidChangeObserver(dataSourceDidChangeObserver: (force: Boolean) -> Unit)
}
