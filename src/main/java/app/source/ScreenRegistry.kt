package app.source

import keyvalue.KeyValue

/**
 * Analytics sources of the TV program pages.
 */
object ScreenRegistry {

    /** The programs on now. */
    val PTV_NOW: KeyValue = KeyValue("tv_program", "now")

    /** The programs of a channel. */
    val PTV_BY_CHANNEL: KeyValue = KeyValue("tv_program", "by_channel")

    /** The programs of an hour. */
    val PTV_BY_HOUR: KeyValue = KeyValue("tv_program", "by_hour")
}
