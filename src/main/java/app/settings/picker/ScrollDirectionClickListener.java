/*
 * Click handler for one scroll-direction button that stores the picker and the orientation that
 * button selects.
 */
package app.settings.picker;

import android.view.View;

import pagemodes.Orientation;

public final class ScrollDirectionClickListener implements View.OnClickListener {
    public final SettingsModePicker picker;
    public final Orientation orientation;

    public ScrollDirectionClickListener(SettingsModePicker settingsModePicker, Orientation orientation) {
        this.picker = settingsModePicker;
        this.orientation = orientation;
    }

    @Override
    public final void onClick(View view) {
        // True asks the picker to report the change to its listener when the orientation actually
        // differs.
        this.picker.applyScrollDirection(this.orientation, true);
    }
}
