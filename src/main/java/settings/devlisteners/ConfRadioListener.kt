/*
 * Radio group handler that uses the checked view id directly as a position in filteredConfigs. It
 * makes that entry the current configuration and pushes it to confManager, so radio ids must be
 * valid positions and filteredConfigs must be non-null.
 */
package settings.devlisteners

import android.widget.RadioGroup
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity

class ConfRadioListener(val activity: DevSettingsActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        activity.apply {
            initialIndex = checkedId
            confSelector.setCurrentConf(filteredConfigs!![initialIndex])
            confManager.updateConfiguration(confSelector.getCurrentConf())
        }
    }
}
