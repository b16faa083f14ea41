package com.fenrabex.fr.utils.ui

import android.app.Activity
import android.widget.Toast

/** Shows an error message to the user. Written from its caller (VideoWebViewActivity). */
object ErrorDisplayUtils {

    fun showError(activity: Activity, message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
