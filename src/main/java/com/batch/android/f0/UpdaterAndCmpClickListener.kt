/*
 * Click handler that switches on the action code over five cases and casts target to the type each
 * case needs. Code 0 forwards the view to d_2. The others navigate back from the PTV pager, load
 * the CMP module for the dialog's screen, notify the editorial scheme observers, or, for any code
 * above 3, open the updater's website fallback.
 */
package com.batch.android.f0

import android.view.View
import app.cmp.CmpDialogFragment
import fr.torralio.cmp.CmpModuleScreen
import fr.torralio.versionchecker.view.AppUpdaterActivity
import app.fullscreen.illustration.FullscreenIllustrationFragment
import app.ptv.viewmodel.PTVPagerFragment

class UpdaterAndCmpClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> d_2.b(target as d_2, view)
            1 -> {
                target as PTVPagerFragment
                target.appNavigator.navigateBack()
            }
            2 -> {
                target as CmpDialogFragment
                // The view model and the screen are read when the click happens, so the module
                // loaded is the one for the fragment's current screen.
                val model = target.viewModel
                val screenId = target.moduleScreen
                model.loadModule(screenId)
            }
            3 -> {
                target as FullscreenIllustrationFragment
                // Both the activity and the fragment itself are passed to the observers. The
                // activity may be null if the fragment is not attached.
                target.lmdEditorialSchemeService.notifyObservers(target.activity, target)
            }
            else -> {
                target as AppUpdaterActivity
                target.appUpdaterNavigator.openWebsiteFallback(target)
            }
        }
    }
}
