/*
 * Recomputes the thumbnail view's bottom margin from the mandatory system gesture inset whenever
 * window insets are applied, and never lets it drop below a fixed minimum.
 */
package com.pspdfkit.ui;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.fenrabex.fr.R;

public final class q1_2 implements View.OnApplyWindowInsetsListener {
    public final PdfThumbnailBar a;
    public final FrameLayout.LayoutParams b;
    public final int c;
    public final com.pspdfkit.ui.thumbnail.d_2 d;

    public q1_2(PdfThumbnailBar pdfThumbnailBar, FrameLayout.LayoutParams layoutParams, int minBottomMargin, com.pspdfkit.ui.thumbnail.d_2 thumbnailView) {
        this.a = pdfThumbnailBar;
        this.b = layoutParams;
        this.c = minBottomMargin;
        this.d = thumbnailView;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int ignored = PdfThumbnailBar.d;
        int margin = (int) this.a.getResources().getDimension(R.dimen.pspdf__floating_thumbnail_bar_margin_above_navigation);
        // The gap is the bottom gesture inset plus the dimension resource, floored at c; for
        // example, an inset of 48 px and a 16 px gap give 64, while an inset of 0 with c = 24
        // gives 24.
        int bottomMargin = Math.max(windowInsets.getMandatorySystemGestureInsets().bottom + margin, this.c);
        FrameLayout.LayoutParams layoutParams = this.b;
        layoutParams.bottomMargin = bottomMargin;
        this.d.setLayoutParams(layoutParams);
        return windowInsets;
    }
}
