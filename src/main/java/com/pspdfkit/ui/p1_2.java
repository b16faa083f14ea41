/*
 * Sets the thumbnail view's bottom padding to the bottom system-window inset each time insets are
 * applied, and keeps its other paddings.
 */
package com.pspdfkit.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class p1_2 implements OnApplyWindowInsetsListener {
    public final com.pspdfkit.ui.thumbnail.d_2 a;

    public p1_2(com.pspdfkit.ui.thumbnail.d_2 thumbnailView) {
        this.a = thumbnailView;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int ignored = PdfThumbnailBar.d;
        View bar = this.a;
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop(), bar.getPaddingRight(), windowInsetsCompat.getSystemWindowInsetBottom());
        // The insets are returned unchanged, so this listener does not consume them.
        return windowInsetsCompat;
    }
}
