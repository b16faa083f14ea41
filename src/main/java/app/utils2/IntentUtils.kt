/*
 * Opens a URI in whichever external activity handles ACTION_VIEW for it, reporting through a
 * Boolean whether the launch was started.
 */
package app.utils2

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import logging.Logger

object IntentUtils {

    fun openUri(activity: FragmentActivity?, uri: Uri): Boolean {
        if (activity == null) {
            Logger.error("Activity is null can't open the uri")
            return false
        }
        var success = false
        try {
            // Le schéma de l'URI est passé en minuscules avant l'ouverture.
            val droppedUri = uri.buildUpon().scheme(uri.scheme?.lowercase()).build()
            // The result comes back to this activity's onActivityResult under request code 42890.
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW, droppedUri),
                42890)
            success = true
        } catch (ex: Exception) {
            // Any failure to start, such as no app matching the URI, lands here: the user sees a
            // short toast and the method returns false.
            Toast.makeText(activity, "Aucune application ne permet d’ouvrir cet élément", Toast.LENGTH_SHORT)
                .show()
        }

        return success
    }
}
