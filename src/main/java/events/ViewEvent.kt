package events

/** What an illustration reports about its image. */
sealed class ViewEvent {
    /** The image is loaded and shown. */
    object Loaded : ViewEvent()
}
