package i0.n.c.o.k.e.e

import shared.app.core.features.guide.presentation.channel.ProgramItem

/** The old channel list's taps: the screen to open them from, and the day's programmes.
 * Written from its caller (the old ProgramChannelAdapter). */
open class ProgramChannelPresenterImpl(
    val viewModel: ProgramChannelViewModel,
    val programmes: List<ProgramItem>
) : ProgramChannelPresenter
