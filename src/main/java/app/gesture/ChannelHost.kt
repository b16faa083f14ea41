package app.gesture

import kotlinx.coroutines.channels.Channel

/** Holds the channel the pointer gestures are sent to. */
interface ChannelHost<T> {
    val channel: Channel<PointerUpEvent>
}
