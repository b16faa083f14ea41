/*
 * Handles a click with one of four actions picked by the code fixed at construction, casting the
 * target for each branch. One branch builds a developer dialog for a webview cache limit. The
 * dialog takes numeric input prefilled from stored preferences, and its cancel, clear and confirm
 * buttons each get a separate listener. Codes above 2 reach the lightbox branch, which moves the
 * pager forward by one page, but only within the adapter's page count.
 */
package com.batch.android.k

import android.text.InputType
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.account.ui.ProfileFragment
import app.lightbox.ArticleLightBoxFragment
import com.google.android.material.textfield.TextInputEditText
import com.fenrabex.fr.R
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity
import settings.devlisteners.CancelListener
import settings.devlisteners.ClearConfListener
import settings.devlisteners.WebviewCacheLimitListener

// Click listener shared by several screens; [a] selects the action run on [b].
class k_2(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (a) {
            0 -> d_2.a(b as d_2, view)
            1 -> (b as ProfileFragment).appNavigator.navigateBack()
            2 -> {
                val activity = b as DevSettingsActivity
                val builder = AlertDialog.Builder(activity, R.style.Theme_Fenrabex_AlertDialog)
                builder.setTitle("Webview Cache Limit")
                val text = TextInputEditText(activity)
                // The number input class restricts the keyboard to digits.
                text.inputType = InputType.TYPE_CLASS_NUMBER
                // Prefills the stored index as text, or "30" when that index is null.
                text.setText(activity.debugOptionsPreferences.index?.toString() ?: "30")
                builder.setView(text)
                // Being cancelable lets the back key close the dialog without any button listener
                // running.
                builder.setCancelable(true)
                builder.setNegativeButton("Cancel", CancelListener())
                builder.setNeutralButton("Supprimer", ClearConfListener(activity))
                // The positive listener receives the edit text itself, so it can read whatever
                // value is in the field when OK is pressed.
                builder.setPositiveButton("OK", WebviewCacheLimitListener(text, activity))
                builder.create().show()
            }
            else -> {
                val fragment = b as ArticleLightBoxFragment
                val next = fragment.binding.viewPager.currentItem + 1
                // Bounds check against the adapter count. With 5 pages and the current item at 4,
                // next is 5 and the page does not change.
                if (next < fragment.pagerAdapter.count) {
                    fragment.binding.viewPager.currentItem = next
                }
            }
        }
    }
}
