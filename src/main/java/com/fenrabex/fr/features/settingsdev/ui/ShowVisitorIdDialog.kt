/*
 * A suspend callback that reads the Piano visitor ID from the request's configuration and shows it
 * in a cancelable dialog. Cancel dismisses the dialog, and Copy hands the same ID to
 * CopyToClipboardListener.
 */
package com.fenrabex.fr.features.settingsdev.ui

import androidx.appcompat.app.AlertDialog

import com.fenrabex.fr.R

import kotlinx.coroutines.CoroutineScope

import settings.devlisteners.CancelListener as CancelClickListener
import settings.devlisteners.CopyToClipboardListener
import piano.CommandRequest
import piano.PianoConfig

class ShowVisitorIdDialog(
    private val pianoInfo: CommandRequest,
    private val activity: DevSettingsActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val visitorId = pianoInfo.pianoConfig.get(PianoConfig.ConfigKey.VISITOR_ID)
        val builder = AlertDialog.Builder(activity, R.style.Theme_Fenrabex_AlertDialog)
        builder.setTitle("Piano Visitor ID")
        builder.setMessage(visitorId)
        builder.setCancelable(true)
        builder.setNegativeButton("Cancel", CancelClickListener())
        builder.setPositiveButton("Copy", CopyToClipboardListener(activity, visitorId))
        // Creating and showing an AlertDialog touches views, so invoke must run on the main
        // thread.
        builder.create().show()
    }
}
