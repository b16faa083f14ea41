// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Drawables of the settings picker. */
public final class al_2 {

    private al_2() {
    }

    /** A round swatch filled with [fillColor] and ringed with [ringColor] (24dp, 2dp ring). */
    public static Drawable a(Context context, int ringColor, int fillColor) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fillColor);
        drawable.setStroke(Math.round(2 * density), ringColor);
        drawable.setSize(Math.round(24 * density), Math.round(24 * density));
        return drawable;
    }
}
