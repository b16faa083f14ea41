package editorial

import audio.AudioPlayerEvent

/** The audio player of the article module. */
interface AudioPlayerConfiguration {

    fun stop()

    fun release()

    fun addAudioPlayerObserver(audioPlayerObserver: (AudioPlayerEvent) -> Unit)

    fun removeAudioPlayerObserver(audioPlayerObserver: (AudioPlayerEvent) -> Unit)

    fun setAudioTrackMap(audioTrackMap: HashMap<*, *>)

    /** Read before a track is played; its value goes unused (as the app's other module getters). */
    fun getPlayerConfiguration()

    /** Told that the article shown changed, so that the player state can be sent again. */
    fun refresh() {}
}
