/*
 * Runnable that calls s(false) on the handler's layer; Closure44 passes it to SASAdView.s.
 */
package com.smartadserver.android.library.ui

internal class SASNativeVideoLayerSASSimpleExoPlayerHandlerClosure2 constructor(private val handler: SASNativeVideoLayer.SASSimpleExoPlayerHandler) : Runnable {
    override fun run() {
        handler.layer.s(false)
    }
}
