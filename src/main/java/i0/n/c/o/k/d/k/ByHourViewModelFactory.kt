package i0.n.c.o.k.d.k

import androidx.lifecycle.ViewModelProvider

/** Makes the [ByHourViewModel]. Written from its caller (the old ProgramChannelActivity). */
interface ByHourViewModelFactory : ViewModelProvider.Factory
