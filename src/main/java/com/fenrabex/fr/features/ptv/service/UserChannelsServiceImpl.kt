package com.fenrabex.fr.features.ptv.service

import android.content.Context
import androidx.preference.PreferenceManager
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import javax.inject.Inject
import kotlin.properties.Delegates
import prefs.ext.putPreference

/**
 * Implementation of [UserChannelsService] to manage user's channel lineup.
 *
 * This class stores the user's channel selection in SharedPreferences and provides
 * methods to retrieve, modify, and observe changes to the channel list. If no user
 * customization exists, it falls back to the default channels from the configuration.
 *
 * @property confManager The configuration manager for accessing default channel settings.
 * @property tvProgramEmbeddedContentService Service for accessing channel data.
 * @property context The application context for SharedPreferences access.
 */
class UserChannelsServiceImpl @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val tvProgramEmbeddedContentService: TVProgramEmbeddedContentService,
    private val context: Context,
) : UserChannelsService {

    private val defaultSharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    private val dataSourceDidChangeObservers: MutableList<(Boolean) -> Unit> = mutableListOf()
    private var dataSourceDidChangeObservable by Delegates.observable(false) { _, _, newValue ->
        dataSourceDidChangeObservers.toMutableList().forEach { dataSourceDidChangeObserver ->
            dataSourceDidChangeObserver(newValue)
        }
    }

    /**
     * Retrieves the list of channel IDs stored in SharedPreferences.
     *
     * @return A list of channel IDs, or an empty list if none are stored.
     */
    private fun userChannelsIds(): List<String> = defaultSharedPreferences
        .getString("fr.fenrabex.app.user_channels", "")
        ?.takeIf { it.isNotEmpty() }
        ?.split(",")
        .orEmpty()

    /**
     * Adds channels to the user's channel list at the beginning.
     * Duplicate channels are automatically filtered out.
     *
     * @param channels The channels to add to the front of the list.
     */
    override fun addChannels(channels: List<Channel>) {
        val newChannels = userChannels().toMutableList()
        newChannels.addAll(0, channels)

        saveUserChannels(newChannels.distinctBy { it.id })
    }

    /**
     * Adds an observer to be notified when the user's channel list changes.
     *
     * @param dataSourceDidChangeObserver Callback invoked when channels are modified.
     */
    override fun addDataSourceDidChangeObserver(dataSourceDidChangeObserver: (Boolean) -> Unit) {
        synchronized(dataSourceDidChangeObservers) {
            dataSourceDidChangeObservers.add(dataSourceDidChangeObserver)
        }
    }

    /**
     * Checks if the user has customized their channel list.
     *
     * @return True if the user has a custom channel selection, false otherwise.
     */
    override fun hasCustomChannels(): Boolean {
        return userChannelsIds().isNotEmpty()
    }

    /**
     * Removes specific channels from the user's channel list.
     *
     * @param channels The channels to remove from the list.
     */
    override fun removeChannels(channels: List<Channel>) {
        val newChannels = userChannels().toMutableList()

        newChannels.removeAll { it.id in channels.map { channel -> channel.id } }

        saveUserChannels(newChannels.distinctBy { it.id })
    }

    /**
     * Removes an observer from the channel change notifications.
     *
     * @param dataSourceDidChangeObserver The observer to remove.
     */
    override fun removeDataSourceDidChangeObserver(dataSourceDidChangeObserver: (Boolean) -> Unit) {
        synchronized(dataSourceDidChangeObservers) {
            dataSourceDidChangeObservers.remove(dataSourceDidChangeObserver)
        }
    }

    /**
     * Saves a new list of channels as the user's custom channel lineup.
     * Notifies all registered observers of the change.
     *
     * @param channels The list of channels to save.
     */
    override fun saveUserChannels(channels: List<Channel>?) {
        defaultSharedPreferences.putPreference(
            "fr.fenrabex.app.user_channels",
            channels?.joinToString(",") { it.id }
        )

        dataSourceDidChangeObservable = true
    }

    /**
     * Retrieves the current user's channel lineup.
     * If no custom channels are set, returns the default channels from the configuration.
     *
     * @return The list of channels in the user's lineup.
     */
    override fun userChannels(): List<Channel> {
        val userChannelsIds = userChannelsIds()
        val channelsMap = tvProgramEmbeddedContentService.get()?.channels ?: return emptyList()

        return if (userChannelsIds.isEmpty()) {
            confManager.getCurrentConf().tvProgram?.channels?.selectedIds
                ?.mapNotNull { tvProgramEmbeddedContentService.getChannel(it.toString()) }
                ?: return emptyList()
        } else {
            userChannelsIds.mapNotNull { channelsMap[it] }
        }
    }
}
