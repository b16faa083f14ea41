/*
 * Click handler for one page-layout button: it remembers the picker and the layout that button
 * stands for.
 */
package app.settings.picker;

import android.view.View;

import pagemodes.ConfigLayoutMode;

public final class PageLayoutClickListener implements View.OnClickListener {
    public final SettingsModePicker picker;
    public final ConfigLayoutMode layoutMode;

    public PageLayoutClickListener(SettingsModePicker settingsModePicker, ConfigLayoutMode configLayoutMode) {
        this.picker = settingsModePicker;
        this.layoutMode = configLayoutMode;
    }

    @Override
    public final void onClick(View view) {
        // Passing true makes the picker notify its ModePickerListener, unless the layout is
        // already selected.
        this.picker.applyPageLayout(this.layoutMode, true);
    }
}
