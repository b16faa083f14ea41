// Stand-in for the Piano Analytics SDK, which no registry serves: written from its callers in this project.
package fk

import android.util.SparseIntArray
import ek.i_2
import ek.q_2
import java.util.UUID

/** A media (AV) tracker: turns the player's actions into "av.*" events sent through [client]. */
class d_2(private val client: q_2) {

    /** Whether heartbeats are on, and their intervals in seconds by minute of playback (main and buffering), kept as set. */
    var s: Boolean = false
    val b = SparseIntArray()
    val c = SparseIntArray()

    private val sessionId = UUID.randomUUID().toString()
    private var position = 0
    private var playbackSpeed = 1.0

    /** Sets the playback speed. */
    fun k(speed: Double) {
        playbackSpeed = speed
    }

    /** Play requested at [cursor]. */
    fun c(cursor: Int, properties: Map<String, Any?>?) = track("av.play", cursor, properties)

    /** Playback started at [cursor]. */
    fun f(cursor: Int, properties: Map<String, Any?>?) = track("av.start", cursor, properties)

    fun d(cursor: Int, properties: Map<String, Any?>?) = track("av.pause", cursor, properties)

    fun e(cursor: Int, properties: Map<String, Any?>?) = track("av.resume", cursor, properties)

    fun g(cursor: Int, properties: Map<String, Any?>?) = track("av.stop", cursor, properties)

    /** A seek in [direction] ("forward" or "backward") from [from] to [to]. */
    fun i(direction: String, from: Int, to: Int, properties: Map<String, Any?>?) {
        position = to
        j(a("av.$direction", properties.orEmpty() + ("av_previous_position" to from), true))
    }

    /** Builds the media event [name], at the current position when [withPosition]. */
    fun a(name: String, properties: Map<String, Any?>?, withPosition: Boolean): i_2 {
        val all = LinkedHashMap<String, Any?>()
        all["av_session_id"] = sessionId
        all["av_playback_speed"] = playbackSpeed
        if (withPosition) all["av_position"] = position
        properties?.let { all.putAll(it) }
        return i_2(name, all)
    }

    /** Sends a media event. */
    fun j(event: i_2) = client.a(listOf(event))

    private fun track(name: String, cursor: Int, properties: Map<String, Any?>?) {
        position = cursor
        j(a(name, properties, true))
    }
}
