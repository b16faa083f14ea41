/*
 * Runs the teardown of the handler in w while holding the lock x, then wakes a thread waiting on
 * x. The SASSimpleExoPlayerHandlerClosure2 runnable is handed to SASAdView.s along the way.
 */
package com.smartadserver.android.library.ui

internal open class SASNativeVideoLayerClosure44 constructor(private val layer: SASNativeVideoLayer) : Runnable{
    override fun run() {
        synchronized(layer.x) {
            layer.w?.apply {
                SASNativeVideoLayer.c(this@apply.layer, false)
                SASAdView.s(false, SASNativeVideoLayerSASSimpleExoPlayerHandlerClosure2(this@apply))
                this@apply.f.w(false)
                this@apply.f.A()
                this@apply.b = false
                this@apply.c = false
                this@SASNativeVideoLayerClosure44.layer.w!!.f.r()
                // Clearing w makes a later run skip the teardown.
                this@SASNativeVideoLayerClosure44.layer.w = null
            }
            (layer.x as Object).notify()
        }
    }
}
