/*
 * Pairs a channel with whether it is shown as checked.
 */
package guide.filter

import com.fenrabex.fr.features.ptv.service.Channel

data class ChannelUiModel(val channel: Channel, val checked: Boolean)
