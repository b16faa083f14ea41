package com.fenrabex.fr.utils.ui

import android.content.Context
import android.widget.Toast

/** Shows an error message to the user. Written from its callers (VideoWebViewActivity, the old SelectionDetailFragment). */
object ErrorDisplayUtils {

    fun showError(context: Context?, message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
