/*
 * Runnable that calls i() on the bridge's layer.
 */
package com.smartadserver.android.library.ui

class SASNativeVideoLayerVPAIDJSBridgeClosure3 constructor(private val bridge: SASNativeVideoLayer.VPAIDJSBridge) : Runnable {
    override fun run() {
        bridge.layer.i()
    }
}
