package app.conf2

import java.util.Date

/**
 * What the configuration manager needs to know of a downloaded application configuration.
 */
interface AppConfiguration {
    /** Date the configuration was published. */
    val date: Date

    /** True for the configuration of premium (subscribed) users. */
    val premium: Boolean

    /** Hash of the content, to tell whether a new download changed anything. */
    val hash: String

    /** Seconds to wait before the next download after a successful one. */
    val successInterval: Double

    /** Seconds to wait before the next download after a failed one. */
    val failureInterval: Double

    fun valid(): Boolean
}
