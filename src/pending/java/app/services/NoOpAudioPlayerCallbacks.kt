package app.services

import audio.AudioPlayerEvent
import editorialmodule.AudioPlayerConfiguration

class NoOpAudioPlayerCallbacks : AudioPlayerConfiguration {

    override fun stop() {}

    override fun release() {}
    override fun addAudioPlayerObserver(audioPlayerObserver: (AudioPlayerEvent) -> Unit) {

    }

    override fun removeAudioPlayerObserver(audioPlayerObserver: (AudioPlayerEvent) -> Unit) {

    }

    override fun setAudioTrackMap(audioTrackMap: HashMap<*, *>) {}
}
