// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.thumbnail;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/** The thumbnail bar: pages whose thumbnails changed (q), pending thumbnail renders (r), its adapter (u). */
public class PdfScrollableThumbnailBar extends FrameLayout {
    public final Set<Integer> q = new HashSet<>();
    public final Set<Runnable> r = new HashSet<>();
    public RecyclerView.Adapter<?> u;

    public PdfScrollableThumbnailBar(Context context) {
        super(context);
    }
}
