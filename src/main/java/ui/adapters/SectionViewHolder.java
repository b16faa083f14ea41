/*
 * Caches the selected view's binding, stored as that view's tag.
 */
package ui.adapters;

import app.viewbinding.SpinnerItemBinding;

public final class SectionViewHolder {
    public SpinnerItemBinding binding;
}
