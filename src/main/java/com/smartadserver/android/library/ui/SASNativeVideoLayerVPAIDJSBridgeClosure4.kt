/*
 * Runnable that sets o's muted state to the layer's K value.
 */
package com.smartadserver.android.library.ui

class SASNativeVideoLayerVPAIDJSBridgeClosure4 constructor(private val bridge: SASNativeVideoLayer.VPAIDJSBridge) : Runnable {
    override fun run() {
        bridge.layer.o.setMuted(bridge.layer.K)
    }
}
