package shared.app.core.features.guide.presentation.channel

import androidx.lifecycle.ViewModelProvider

/** Makes the [ChannelViewModel]. Written from its caller (the old ProgramChannelFragment). */
interface ViewModelFactory : ViewModelProvider.Factory
