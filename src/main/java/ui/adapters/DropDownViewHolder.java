/*
 * Caches a drop-down row's binding, stored as that row's view tag.
 */
package ui.adapters;

import app.viewbinding.SpinnerItemBinding;

public final class DropDownViewHolder {
    public SpinnerItemBinding binding;
}
