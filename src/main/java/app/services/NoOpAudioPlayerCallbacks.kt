/*
 * Fulfils the audio player configuration with empty bodies. Stop and release do nothing, observers
 * passed in are not stored and so never receive events, and track maps are ignored.
 */
package app.services

import audio.AudioPlayerEvent
import editorial.AudioPlayerConfiguration

class NoOpAudioPlayerCallbacks : AudioPlayerConfiguration {

    override fun stop() {}

    override fun release() {}
    override fun addAudioPlayerObserver(audioPlayerObserver: (AudioPlayerEvent) -> Unit) {

    }

    override fun removeAudioPlayerObserver(audioPlayerObserver: (AudioPlayerEvent) -> Unit) {

    }

    override fun setAudioTrackMap(audioTrackMap: HashMap<*, *>) {}

    override fun getPlayerConfiguration() {}
}
