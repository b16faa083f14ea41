package analytics.events

import keyvalue.KeyValue

/** Analytics sources of the editorial screens that have no navigation info of their own. */
object EventSources {

    /** The fullscreen illustration (zoomable image with its caption and credits). */
    val FULLSCREEN_ILLUSTRATION: KeyValue = KeyValue("editorial", "fullscreen_illustration")
}
