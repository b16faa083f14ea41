package com.smartadserver.android.library.ui

import android.net.Uri

import java.util.Collections

import o1.g0_2
import o1.h0_2

internal class SASNativeVideoLayerSASSimpleExoPlayerHandlerClosure constructor(private val handler: SASNativeVideoLayer.SASSimpleExoPlayerHandler, private val uri: Uri?) : Runnable {
    override fun run() {
        val player = handler.f
        g0_2.f
        Collections.emptyList<Nothing>()
        Collections.emptyMap<Nothing, Nothing>()
        val keyList = Collections.emptyList<Nothing>()
        val subtitleList = Collections.emptyList<Nothing>()
        val playbackProperties = if (uri != null) g0_2.f_2(uri, null, null, null, keyList, null, subtitleList, null) else null
        val mediaItem = g0_2(
                "",
                g0_2.c_2(0L, Long.MIN_VALUE, false, false, false),
                playbackProperties,
                g0_2.e_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f),
                h0_2.D
        )
        player.v(Collections.singletonList(mediaItem))
        // Prepare the player.
        val preparedPlayer = handler.f
        preparedPlayer.C()
        preparedPlayer.C()
        val playerCore = preparedPlayer.d
        val playWhenReady = playerCore.z.l
        val focusHelper = preparedPlayer.m
        val bufferingState = 2
        val focusResult = focusHelper.d(2, playWhenReady)
        preparedPlayer.B(focusResult, if (playWhenReady && focusResult != 1) 2 else 1, playWhenReady)
        val playbackInfo = playerCore.z
        if (playbackInfo.e == 1) {
            val clearedInfo = playbackInfo.e(null)
            val newInfo = clearedInfo.f(if (clearedInfo.a.p()) 4 else bufferingState)
            playerCore.s++
            playerCore.h.g.b(0).b()
            playerCore.v(newInfo, 1, 1, false, false, 5, -9223372036854775807L, -1)
        }
    }
}
