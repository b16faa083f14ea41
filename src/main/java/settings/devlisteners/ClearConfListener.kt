/*
 * Dialog button handler that clears the debug index preference by setting it to null, whatever
 * button was pressed.
 */
package settings.devlisteners

import android.content.DialogInterface
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity

class ClearConfListener(val activity: DevSettingsActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.debugOptionsPreferences.index = null
    }
}
