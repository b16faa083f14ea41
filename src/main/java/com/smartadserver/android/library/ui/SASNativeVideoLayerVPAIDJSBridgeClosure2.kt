/*
 * Runnable that hands the bridge's layer to the static b() method.
 */
package com.smartadserver.android.library.ui

class SASNativeVideoLayerVPAIDJSBridgeClosure2 constructor(private val bridge: SASNativeVideoLayer.VPAIDJSBridge) : Runnable {
    override fun run() {
        SASNativeVideoLayer.b(bridge.layer)
    }
}
