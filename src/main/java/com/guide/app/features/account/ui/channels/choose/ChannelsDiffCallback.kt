/*
 * Compares two snapshots, each made of a channel list and a check list aligned by index, so that
 * the check at position i belongs to the channel at position i. Rows are matched by channel id.
 */
package com.guide.app.features.account.ui.channels.choose

import androidx.recyclerview.widget.DiffUtil
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine

// Written from its caller (the old ChooseChannelsFragment): the changes between two lists of channels and their checks.
class ChannelsDiffCallback(
    private val oldChannels: List<Chaine>,
    private val oldCheckeds: List<Boolean>,
    private val newChannels: List<Chaine>,
    private val newCheckeds: List<Boolean>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldChannels.size
    override fun getNewListSize() = newChannels.size
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = oldChannels[oldPosition].id == newChannels[newPosition].id
    /**
     * A row counts as changed when either the channel or its check differs, so toggling a check
     * redraws that row without moving it.
     */
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
        oldChannels[oldPosition] == newChannels[newPosition] && oldCheckeds[oldPosition] == newCheckeds[newPosition]
}
