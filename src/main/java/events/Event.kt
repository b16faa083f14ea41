package events

/** What happened to a webview screen: nothing yet, or it has just become visible. */
sealed class Event {

    object Idle : Event()

    object Started : Event()
}
