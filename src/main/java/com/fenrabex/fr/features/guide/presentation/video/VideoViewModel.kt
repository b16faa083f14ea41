package com.fenrabex.fr.features.guide.presentation.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.fenrabex.fr.core.state.ViewState

/** Loads a selection's video. Written from its caller (VideoWebViewActivity). */
abstract class VideoViewModel : ViewModel() {

    abstract val state: LiveData<ViewState>

    abstract fun launch(selectionId: Long)
}
