package com.pspdfkit.internal.annotations.note.ui;

import android.view.View;

import app.settings.picker.SettingsModePicker;
import theming.Theme;

/**
 * Click listener shared by several owners; {@link #kind} selects what a click on the owner's view does with
 * {@link #argument}.
 */
public final class a_2 implements View.OnClickListener {
    public final Object owner;
    public final Object argument;
    public final int kind;

    public a_2(Object owner, Object argument, int kind) {
        this.owner = owner;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // a theme button of the settings picker
                ((SettingsModePicker) owner).applyTheme((Theme) argument, true);
                break;
            default:
                throw new IllegalStateException("unknown click kind " + kind);
        }
    }
}
