package com.pspdfkit.internal;

import android.view.View;
import android.webkit.WebChromeClient;

import app.settings.picker.SettingsModePicker;
import pagemodes.ScrollMode;

/**
 * Click listener shared by several owners; {@link #kind} selects what a click on the owner's view does with
 * {@link #argument}.
 */
public final class er implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public er(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // a scroll-mode button of the settings picker
                ((SettingsModePicker) owner).applyScrollMode((ScrollMode) argument, true);
                break;
            case 2:
                // the close button of a full-screen web video
                ((WebChromeClient.CustomViewCallback) argument).onCustomViewHidden();
                ((WebChromeClient) owner).onHideCustomView();
                break;
            default:
                throw new IllegalStateException("unknown click kind " + kind);
        }
    }
}
