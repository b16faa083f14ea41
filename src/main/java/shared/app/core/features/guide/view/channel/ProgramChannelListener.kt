package shared.app.core.features.guide.view.channel

import com.fenrabex.fr.features.guide.ui.channel.ProgramChannelFragment
import i0.n.c.o.k.e.e.ProgramChannelPresenterImpl
import i0.n.c.o.k.e.e.ProgramChannelView
import i0.n.c.o.k.e.e.ProgramChannelViewModel
import shared.app.core.features.guide.presentation.channel.ProgramItem

/** The channel list's taps, opened from the fragment's activity. Written from its caller (the old ProgramChannelFragment). */
class ProgramChannelListener(fragment: ProgramChannelFragment, programmes: List<ProgramItem>) :
    ProgramChannelPresenterImpl(ProgramChannelViewModel(fragment.activity as? ProgramChannelView), programmes)
