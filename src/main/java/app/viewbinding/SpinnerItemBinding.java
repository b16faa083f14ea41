/*
 * Binds a spinner row made of an icon and a label. inflate creates the row from its layout and
 * finds both child views. If a child is missing it throws an exception that names the first
 * missing ID.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenrabex.fr.R;

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
    public final LinearLayout rootView;
  @NonNull
    public final ImageView iconView;
  @NonNull
    public final TextView labelText;

  public SpinnerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns an unattached row that the caller must add to
    // a parent.
    View rootView = inflater.inflate(R.layout.spinner_item_with_icon, null, false);
    // id keeps the last ID looked up, so the error names the one that failed: if imageView3 is
    // found but text1 is not, the message names text1.
    int id;
    id = R.id.imageView3;
    ImageView iconView = rootView.findViewById(id);
    if (iconView != null) {
      id = R.id.text1;
      TextView labelText = rootView.findViewById(id);
      if (labelText != null) {
        // The cast requires the layout's root view to be a LinearLayout and throws
        // ClassCastException otherwise.
        return new SpinnerItemBinding((LinearLayout) rootView, iconView, labelText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
