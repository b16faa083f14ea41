package com.fenrabex.fr.core.ads

import com.fenrabex.fr.core.ads.outbrain.OutbrainLayout

// The outcome of an Outbrain block's loading. Written from its caller (the old SelectionDetailFragment).
sealed class OutbrainState

class OutbrainLoaded(val outbrainLayout: OutbrainLayout) : OutbrainState()

class OutbrainFailed(val outbrainLayout: OutbrainLayout) : OutbrainState()
