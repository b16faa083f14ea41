package appupdater

import androidx.annotation.DrawableRes

/** Texts and icon of the update screen, and its screen-view tracking. */
interface AppUpdaterResources {

    @DrawableRes
    fun getIcon(): Int

    fun trackScreenView()

    fun getIncentiveTitle(): String

    fun getIncentiveDescription(): String

    fun getForcedTitle(): String

    fun getForcedDescription(): String

    fun getOutdatedOsTitle(): String

    fun getOutdatedOsDescription(): String

    fun getDownloadNowLabel(): String

    fun getRemindLaterLabel(): String

    fun getSiteButtonLabel(): String
}
