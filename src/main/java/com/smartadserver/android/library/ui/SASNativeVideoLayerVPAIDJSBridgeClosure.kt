/*
 * Once i0 exists, applies the mute state from a() to o and q(), calls g() with c0.b0, and inserts
 * i0 into l if it has no parent. After a delay it wakes a thread waiting on x, fires the LOADED
 * video event and logs the media details through m0.r.
 */
package com.smartadserver.android.library.ui

import com.smartadserver.android.library.components.remotelogger.node.SASLogMediaNode
import com.smartadserver.android.library.coresdkdisplay.util.SCSConstants
import com.smartadserver.android.library.coresdkdisplay.util.SCSUtil

class SASNativeVideoLayerVPAIDJSBridgeClosure constructor(private val bridge: SASNativeVideoLayer.VPAIDJSBridge, private val delay: Long) : Runnable {
    override fun run() {
        // When i0 is null nothing runs, including the delayed notify.
        if (bridge.layer.i0 != null) {
            val shouldBeMuted = SASNativeVideoLayer.a(bridge.layer)
            bridge.layer.o.setMuted(shouldBeMuted)
            bridge.layer.q(shouldBeMuted, false)
            bridge.layer.g(bridge.layer.c0.b0)
            // The parent check stops i0 being added twice; index 0 places it beneath l's other
            // children.
            if (bridge.layer.i0.parent == null) {
                bridge.layer.l.addView(bridge.layer.i0, 0)
                // The delay is the given value in milliseconds after the view is added.
                SCSUtil.b().postDelayed(object : Runnable {
                    override fun run() {
                        synchronized(bridge.layer.x) {
                            (bridge.layer.x as Object).notify()
                            var typeMedia = SASLogMediaNode.ContainerType.NONE
                            val file = bridge.layer.c0.J
                            // Without J, the size is -1 and the container type stays NONE;
                            // otherwise the type is VAST and the size is J.c.
                            val sizeFile = file?.let {
                                typeMedia = SASLogMediaNode.ContainerType.VAST
                                it.c.toLong()
                            } ?: -1L
                            bridge.layer.h0.b(SCSConstants.VideoEvent.LOADED)
                            bridge.layer.m0.r(
                                    bridge.layer.c0,
                                    SASLogMediaNode.MediaType.VPAID,
                                    typeMedia,
                                    "" + bridge.layer.c0.I,
                                    sizeFile,
                                    bridge.layer.c0.L,
                                    bridge.layer.c0.M,
                                    bridge.layer.c0.b0,
                                    bridge.layer.c0.x0
                            )
                        } }
                    }, delay)
            }
        }
    }
}
