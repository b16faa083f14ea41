package shared.app.core.features.guide.presentation.channel

import com.fenrabex.fr.core.initial.domain.model.initial.Chaine

/** The channels of the guide. Written from its caller (the old ProgramChannelFragment). */
interface ChannelRepository {

    fun getChannels(): List<Chaine>
}
