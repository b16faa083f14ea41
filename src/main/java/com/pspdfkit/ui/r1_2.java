/*
 * Recomputes the thumbnail view's bottom margin from the bottom system-window inset, read through
 * the AndroidX compat insets, whenever insets are applied.
 */
package com.pspdfkit.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.fenrabex.fr.R;

public final class r1_2 implements OnApplyWindowInsetsListener {
    public final PdfThumbnailBar a;
    public final FrameLayout.LayoutParams b;
    public final int c;
    public final com.pspdfkit.ui.thumbnail.d_2 d;

    public r1_2(PdfThumbnailBar pdfThumbnailBar, FrameLayout.LayoutParams layoutParams, int minBottomMargin, com.pspdfkit.ui.thumbnail.d_2 thumbnailView) {
        this.a = pdfThumbnailBar;
        this.b = layoutParams;
        this.c = minBottomMargin;
        this.d = thumbnailView;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int ignored = PdfThumbnailBar.d;
        int margin = (int) this.a.getResources().getDimension(R.dimen.pspdf__floating_thumbnail_bar_margin_above_navigation);
        // The inset plus the dimension resource is floored at c; for example, a 56 px inset with a
        // 16 px gap gives 72, and a 0 inset with c = 24 and a 16 px gap gives 24.
        int bottomMargin = Math.max(windowInsetsCompat.getSystemWindowInsetBottom() + margin, this.c);
        FrameLayout.LayoutParams layoutParams = this.b;
        // The shared LayoutParams object is changed in place and set again, so the view lays out
        // again with the new margin.
        layoutParams.bottomMargin = bottomMargin;
        this.d.setLayoutParams(layoutParams);
        return windowInsetsCompat;
    }
}
