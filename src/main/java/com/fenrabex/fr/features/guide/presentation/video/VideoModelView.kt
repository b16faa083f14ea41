package com.fenrabex.fr.features.guide.presentation.video

/** A selection's video: its script or player url. Written from its caller (VideoWebViewActivity). */
class VideoModelView(val url: String)
