/*
 * Copies a given token to the system clipboard as plain text and shows a short success toast,
 * acting as a (String) -> Unit callback bound to the developer settings activity.
 */
package com.fenrabex.fr.features.settingsdev.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import com.fenrabex.fr.R

class CopyTokenAction(private val activity: DevSettingsActivity) : Function1<String, kotlin.Unit> {
    override fun invoke(token: String) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("label", token)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity.applicationContext, activity.getString(R.string.dev_settings_toast_token_success), Toast.LENGTH_SHORT).show()
    }
}
