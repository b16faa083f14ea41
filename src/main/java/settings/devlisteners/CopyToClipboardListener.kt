/*
 * Dialog button handler that puts the given text on the system clipboard as plain text labelled
 * "text". It then shows a short toast naming the text and dismisses the dialog when one is passed.
 */
package settings.devlisteners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity

class CopyToClipboardListener(
    val activity: DevSettingsActivity,
    val text: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        Toast.makeText(activity, "${text} copied to clipboard", Toast.LENGTH_SHORT).show()
        dialog?.dismiss()
    }
}
