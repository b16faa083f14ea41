package com.fenrabex.fr.features.ptv.service

interface UserChannelsService {
    /**
     * Return the list of channels defined as user favorites.
     */
    fun userChannels(): List<Channel>

    /**
     * Remove channels from the user favorites.
     *
     * @param channels List of channels to remove.
     */
    fun removeChannels(channels: List<Channel>)

    /**
     * Add channels to the user favorites.
     *
     * @param channels List of channels to add.
     */
    fun addChannels(channels: List<Channel>)

    /**
     * Save the list of channels passed as parameter.
     * This list of channels will define the user favorites.
     */
    fun saveUserChannels(channels: List<Channel>?)

    /**
     * Is the list of user channels a modified list of the default channels.
     */
    fun hasCustomChannels(): Boolean

    /**
     * Add an observer in order to be notified when the channels list changes
     */
    fun addDataSourceDidChangeObserver(dataSourceDidChangeObserver: (Boolean) -> Unit)

    /**
     * Remove an observer previously added
     */
    fun removeDataSourceDidChangeObserver(dataSourceDidChangeObserver: (Boolean) -> Unit)

}
