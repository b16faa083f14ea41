// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.redaction;

import android.view.View;

/** The redaction bar: a button (a) that expands into its actions. */
public class RedactionView {

    /** Told of the bar's actions. */
    public interface RedactionViewListener {
        void onRedactionButtonExpanding();

        void onRedactionButtonCollapsing();

        void onPreviewModeChanged(boolean enabled);

        void onRedactionsApplied();

        void onRedactionsCleared();
    }

    public View a;
    public RedactionViewListener e;
    public RedactionViewListener f;
    /** Whether the bar is expanded. */
    public boolean h;
    /** Whether the redaction preview is on. */
    public boolean i;

    /** Collapses the bar; the stand-in shows nothing. */
    public void a(boolean animate) {
    }

    /** Shows the preview mode's state; the stand-in shows nothing. */
    public void c() {
    }
}
