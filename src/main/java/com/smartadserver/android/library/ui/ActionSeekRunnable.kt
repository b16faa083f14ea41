/*
 * Seeks the player while holding the layer lock, then takes the progress lock inside it to clear
 * the progress monitor's last duration and position to -1. Locks are taken in that order.
 */
package com.smartadserver.android.library.ui

class ActionSeekRunnable(val owner: SASNativeVideoLayerActionListener) : Runnable {

	val position = -1

	override fun run() {
		synchronized(owner.layer.lock) {
			val playerHandler = owner.layer.playerHandler
			if (playerHandler != null) {
				playerHandler.player.seekTo(playerHandler.player.currentPosition(), position.toLong())
				synchronized(owner.layer.progressLock) {
					owner.layer.progressMonitorTask?.let {
						it.lastDuration = -1
						it.lastPosition = -1
					}
				}
			}
		}
	}
}
