/*
 * Adapts a list of SectionItem into a spinner, building the selected view and the drop-down rows
 * from the same item binding but with different styling. Each row is inflated once, given the
 * loaded font and colours, and keeps its binding in a holder set as the view tag, so a recycled
 * view only needs its label updated. The count and items come from the adapter's own sections list
 * rather than from the ArrayAdapter's storage.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import app.viewbinding.SpinnerItemBinding;

import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import config.TwipeConfig;

import java.util.List;

import fonts.FontLoader;

public final class SectionSpinnerAdapter extends ArrayAdapter {
    public final LayoutInflater inflater;
    /**
     * The raw list is assigned unchecked, so every element must be a SectionItem or the view
     * methods throw ClassCastException.
     */
    public final List<SectionItem> sections;

    public SectionSpinnerAdapter(@NonNull FragmentActivity activity, @NonNull List sections) {
        // Both view methods are overridden and inflate the binding themselves, so rows never come
        // from the layout given here, and nothing is added to the base adapter's own list.
        super(activity, R.layout.spinner_item_with_icon);
        this.inflater = LayoutInflater.from(activity);
        this.sections = sections;
    }

    @Override
    public final int getCount() {
        // Overridden to report the sections list size, because the base adapter holds no items.
        return this.sections.size();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder viewHolder;
        View itemView;
        // A new row gets its font, text style and a colour chosen by device type. A recycled row
        // takes its holder from the tag and only gets new text.
        if (convertView == null) {
            viewHolder = new DropDownViewHolder();
            viewHolder.binding = SpinnerItemBinding.inflate(this.inflater);
            Context context = viewHolder.binding.rootView.getContext();
            Typeface typeface = FontLoader.load(context);
            viewHolder.binding.labelText.setTextAppearance(context, R.style.SectionTextviewStyle);
            viewHolder.binding.labelText.setTypeface(typeface, R.style.SectionTextviewStyle);
            viewHolder.binding.labelText.setTypeface(typeface, 0);
            // Tablets and phones use different disabled colours for drop-down labels.
            if (ReplicaUtils.isTablet(context)) {
                viewHolder.binding.labelText.setTextColor(context.getResources().getColor(R.color.disabled_category_color));
            } else {
                viewHolder.binding.labelText.setTextColor(context.getResources().getColor(R.color.disabled_category_color_phone));
            }
            itemView = viewHolder.binding.rootView;
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (DropDownViewHolder) convertView.getTag();
            itemView = convertView;
        }
        SectionItem item = this.sections.get(position);
        viewHolder.binding.labelText.setText(item.section.getName());
        return itemView;
    }

    @Override
    public final Object getItem(int position) {
        return this.sections.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean showIcon = true;
        SectionViewHolder viewHolder;
        View itemView;
        // The selected view uses the phone text style and the selection colour, and it tints the
        // icon with the configured tint colour, all once per inflated view.
        if (convertView == null) {
            viewHolder = new SectionViewHolder();
            viewHolder.binding = SpinnerItemBinding.inflate(this.inflater);
            Context context = viewHolder.binding.rootView.getContext();
            Typeface typeface = FontLoader.load(context);
            viewHolder.binding.labelText.setTextAppearance(context, R.style.SectionPhoneTextviewStyle);
            viewHolder.binding.labelText.setTypeface(typeface, R.style.SectionPhoneTextviewStyle);
            viewHolder.binding.labelText.setTypeface(typeface, 0);
            viewHolder.binding.labelText.setTextColor(context.getResources().getColor(R.color.selection_category_color_phone));
            int tintColor = TwipeConfig.getInstance().replicaStyle.tintColor;
            // Tints the icon drawable in place; this runs only when the view is created, not on
            // reuse.
            DrawableCompat.setTint(viewHolder.binding.iconView.getDrawable(), tintColor);
            itemView = viewHolder.binding.rootView;
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (SectionViewHolder) convertView.getTag();
            itemView = convertView;
        }
        SectionItem item = this.sections.get(position);
        // The icon is only shown when there is more than one section to choose from
        if (this.sections.size() <= 1) {
            showIcon = false;
        }
        viewHolder.binding.labelText.setText(item.section.getName());
        // Set on every bind rather than only at creation, so a recycled view follows the current
        // list size. GONE instead of INVISIBLE means that with a single section the label shows
        // alone, with no icon space.
        viewHolder.binding.iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        return itemView;
    }
}
