package com.smartadserver.android.library.ui

import android.net.Uri

import java.util.Collections

import com.google.android.exoplayer2.MediaItem

internal class SASNativeVideoLayerSASSimpleExoPlayerHandlerClosure constructor(private val handler: SASNativeVideoLayer.SASSimpleExoPlayerHandler, private val uri: Uri?) : Runnable {
    override fun run() {
        val player = handler.f
        // The item of the uri (no local configuration when null), with MediaItem's default clipping, live configuration and metadata
        val mediaItem = MediaItem.Builder().setUri(uri).build()
        player.setMediaItems(Collections.singletonList(mediaItem))
        // Prepare the player.
        val preparedPlayer = handler.f
        preparedPlayer.prepare()
    }
}
