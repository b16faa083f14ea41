/*
 * Declares the CMP module's navigation actions: opening a screen, dismissing its dialog fragment,
 * and opening a URL.
 */
package fr.torralio.cmp

import androidx.fragment.app.FragmentActivity
import app.cmp.CmpDialogFragment
import fr.torralio.foundation.navigation.NavigationInfo

interface CmpModuleNavigator {
    /**
     * The screen defaults to STANDARD, and the activity may be null.
     */
    fun openCmp(
        activity: FragmentActivity?,
        cmpModuleScreen: CmpModuleScreen = CmpModuleScreen.STANDARD,
        navigationInfo: NavigationInfo
    )

    fun dismissCmp(activity: FragmentActivity?, fragment: CmpDialogFragment)

    fun openUrl(activity: FragmentActivity?, url: String, navigationInfo: NavigationInfo)
}
