package audio

/** An event of the article's audio player, given to the observers added to the editorial AudioPlayerConfiguration. */
interface AudioPlayerEvent {

    /** The player has a track loaded, ready to play. */
    object Ready : AudioPlayerEvent
}
