package fr.torralio.foundation.navigation.controller

import android.os.Parcelable

/**
 * Define TabBar entrypoint
 */
interface TabBar : Parcelable {
    /**
     * Define id of the tab item
     */
    val id: String

    /**
     * Define tab's title to be displayed
     */
    val tabTitle: String?

    /**
     * Define tab's analytics identifier
     */
    val analyticsIdentifier: String?

    /**
     * Define displayed key of the tab item
     */
    val displayedKey: String?
}
