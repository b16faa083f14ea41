package com.pspdfkit.internal

import android.view.View
import app.lightbox.ArticleLightBoxFragment
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity

// Click listener shared by several screens; [action] selects the action run on [target].
class jt(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            5 -> {
                // the dev settings' Twipe debug switch
                target as DevSettingsActivity
                target.debugOptionsPreferences.setEnabled(!target.debugOptionsPreferences.isEnabled())
            }
            6 -> {
                // the dimmed area beside the lightbox closes it
                (target as ArticleLightBoxFragment).finishReading()
            }
        }
    }
}
