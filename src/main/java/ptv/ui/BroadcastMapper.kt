/*
 * Builds a BroadcastUiModel from a Broadcast. It looks up the broadcast's channel, type and flag
 * ids through TVProgramEmbeddedContentService. Flags are filtered twice, once against the light
 * filter and once against the full filter, and each id that passes becomes its flag's
 * illustration. The type contributes only its title, and the channel is rebuilt as a
 * ChannelUiModel.
 */
package ptv.ui

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.ptv.service.Broadcast
import com.fenrabex.fr.features.ptv.service.Channel
import com.fenrabex.fr.features.ptv.service.Flag
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService
import com.fenrabex.fr.features.ptv.service.Type

fun Broadcast.toBroadcastUiModel(
    channelId: String,
    tvProgramEmbedded: TVProgramEmbeddedContentService,
    flagsLightFilter: List<String>?,
    flagsFullFilter: List<String>?
): ListItemUiModel.BroadcastUiModel {
    // The channel comes from the channelId argument, not from the broadcast, and a failed lookup
    // leaves the channel model null.
    val channel: Channel? = tvProgramEmbedded.getChannel(channelId)
    var type: Type? = null
    val typeId: String? = this.type
    if (typeId != null) {
        type = tvProgramEmbedded.getType(typeId)
    }
    val flags: List<String>? = this.flags
    var flagsLight: ArrayList<ReusableIllustrationConfiguration>? = null
    // A null flags list leaves flagsLight null, while a null or non-matching filter yields an
    // empty list; order and duplicates follow this.flags. Example: flags [a, b, c] with filter [b,
    // c, x] keeps b and c, and if c has no flag or no illustration, only b's illustration remains.
    if (flags != null) {
        val lightFlagIds = ArrayList<String>()
        for (flagId in flags) {
            if (flagsLightFilter != null && flagsLightFilter.contains(flagId)) {
                lightFlagIds.add(flagId)
            }
        }
        flagsLight = ArrayList()
        for (flagId in lightFlagIds) {
            val flag: Flag? = tvProgramEmbedded.getFlag(flagId)
            val illustration: ReusableIllustrationConfiguration? = flag?.illustration
            if (illustration != null) {
                flagsLight.add(illustration)
            }
        }
    }
    val flags2: List<String>? = this.flags
    var flagsFull: ArrayList<ReusableIllustrationConfiguration>? = null
    if (flags2 != null) {
        val fullFlagIds = ArrayList<String>()
        for (flagId in flags2) {
            if (flagsFullFilter != null && flagsFullFilter.contains(flagId)) {
                fullFlagIds.add(flagId)
            }
        }
        flagsFull = ArrayList()
        for (flagId in fullFlagIds) {
            val flag: Flag? = tvProgramEmbedded.getFlag(flagId)
            val illustration: ReusableIllustrationConfiguration? = flag?.illustration
            if (illustration != null) {
                flagsFull.add(illustration)
            }
        }
    }
    // Null Booleans default to false, and broadcastTypeId is filled from filterType.
    return ListItemUiModel.BroadcastUiModel(
        id,
        title,
        filterType,
        if (type == null) null else type.title,
        deeplink,
        startDate,
        endDate,
        rating,
        hasRating ?: false,
        isInedit ?: false,
        isReplay ?: false,
        isLive ?: false,
        illustration,
        flagsLight,
        flagsFull,
        if (channel == null) null else ListItemUiModel.ChannelUiModel(
            channel.id,
            channel.title,
            channel.logo
        )
    )
}
