package analytics.events

import keyvalue.KeyValue

/** Analytics source of the screens opened from the editorial module. */
object NavigationOrigin : KeyValue("editorial", null) {

    /** Opened from the editorial module, without a more precise place. */
    val DEFAULT: KeyValue = KeyValue("editorial", "default")

    /** Opened by swiping the editorial pager. */
    val PAGER: KeyValue = KeyValue("editorial", "pager")

    /** Opened from an article. */
    val ARTICLE: KeyValue = KeyValue("editorial", "article")
}
