package analytics2

import keyvalue.KeyValue

/**
 * A screen that holds the content section (navigation info) it was opened from, and hands it
 * to its current child once added.
 */
interface ContentSectionHolder {

    val navigationInfo: KeyValue?

    fun setNavigationInfo(navigationInfo: KeyValue?)
}
