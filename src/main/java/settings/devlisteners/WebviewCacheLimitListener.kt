/*
 * Dialog button handler that parses the text field into the debug index preference and then
 * removes every reference in configStore by id. Bad input is logged and reported in a toast, and
 * the dialog is dismissed either way.
 */
package settings.devlisteners

import android.content.DialogInterface
import android.widget.Toast
import com.google.android.material.textfield.TextInputEditText
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity
import logging.Logger

class WebviewCacheLimitListener(
    val textInputEditText: TextInputEditText,
    val activity: DevSettingsActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            // Text that is not an Int, or is beyond Int range, throws here. The catch then runs,
            // and the store is left untouched because this line comes first.
            activity.debugOptionsPreferences.index = textInputEditText.text?.toString()?.toInt()
            // The loop walks a separate list built by toList(), so removing by id does not alter
            // the collection being iterated.
            activity.configStore.getReferences().toList().forEach { activity.configStore.removeById(it.id) }
        } catch (e: Exception) {
            Logger.error(e)
            Toast.makeText(
                activity,
                "Webview cache limit invalide (max: ${Int.MAX_VALUE})",
                Toast.LENGTH_SHORT
            ).show()
        }
        dialog?.dismiss()
    }
}
