package common.modules.cmp.presentation.display

import android.app.Activity

/** The old version's CMP display: the consent screen when it must be shown, and the consent preferences. */
interface CmpDisplayHelper {
    fun showCmp(activity: Activity): Boolean
    fun showConsentPreferences(activity: Activity)
}
