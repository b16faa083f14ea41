/*
 * Forwards screen-awake switch toggles straight to the picker's listener. It neither updates the
 * picker's screenTimeout field nor calls an apply method.
 */
package app.settings.picker;

import android.widget.CompoundButton;

public final class ScreenTimeoutListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsModePicker picker;

    public ScreenTimeoutListener(SettingsModePicker settingsModePicker) {
        this.picker = settingsModePicker;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsModePicker.ModePickerListener modePickerListener = this.picker.modeChangedListener;
        if (modePickerListener != null) {
            // Checked maps to Long.MAX_VALUE and unchecked to 0, the two values
            // setScreenTimeoutMode shows the switch for.
            modePickerListener.OnScreenTimeoutChange(z ? Long.MAX_VALUE : 0L);
        }
    }
}
