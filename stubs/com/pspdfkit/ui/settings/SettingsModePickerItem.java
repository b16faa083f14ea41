// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** An item of the settings mode picker: an icon. */
public class SettingsModePickerItem extends LinearLayout {
    private final ImageView icon;

    public SettingsModePickerItem(Context context) {
        this(context, null);
    }

    public SettingsModePickerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon);
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }
}
