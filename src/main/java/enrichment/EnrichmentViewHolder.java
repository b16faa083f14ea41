/*
 * Holds a thumbnail item view binding in a single public mutable field.
 */
package enrichment;

import app.viewbinding.ThumbnailItemBinding;

public final class EnrichmentViewHolder {

    public ThumbnailItemBinding binding;
}
