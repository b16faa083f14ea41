package com.fenrabex.fr.features.guide.presentation.video

import androidx.lifecycle.ViewModelProvider

/** Makes the [VideoViewModel]. Written from its caller (VideoWebViewActivity). */
interface VideoViewModelFactory : ViewModelProvider.Factory
