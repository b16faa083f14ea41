/*
 * Reads the hinter's width, height, color, alpha, left padding, icon and enabled flag from the
 * activity's theme, so each hinter drawable can take its styling from one object. The constructor
 * resolves the styled attributes against a default theme attribute and style. It falls back to app
 * resources for each value the theme leaves unset, then recycles the TypedArray before returning.
 * The fields are final, so a theme change needs a new instance.
 */
package app.hinter;

import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fenrabex.fr.R;

import styles.Styleables;

/**
 * Styling options of annotation hinters, read from the XML attributes of the theme.
 */
public final class HinterStyle {

    public final int width;
    public final int height;
    @ColorInt public final int color;
    @IntRange(from = 0, to = 255) public final int alpha;
    public final int leftPadding;
    @DrawableRes public final int iconResId;
    public final boolean enabled;

    public HinterStyle(@NonNull AppCompatActivity context) {
        Resources resources = context.getResources();
        // With a null attribute set, only the theme and default style supply values; the style
        // resource is used when the theme does not define the default style attribute.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                null,
                Styleables.noteHinter,
                R.attr.pspdf__annotationNoteHinterStyle,
                R.style.PSPDFKit_AnnotationNoteHinter);
        // Each getter reads by index into Styleables.noteHinter, so these indexes must stay in
        // step with that array's order; the second argument is returned when the attribute is
        // unset.
        this.width = attributes.getDimensionPixelSize(
                5,
                resources.getDimensionPixelSize(R.dimen.pspdf__annotation_note_hinter_width));
        this.height = attributes.getDimensionPixelSize(
                2,
                resources.getDimensionPixelSize(R.dimen.pspdf__annotation_note_hinter_height));
        this.color = attributes.getColor(
                1,
                ContextCompat.getColor(context, R.color.pspdf__annotation_note_hinter_color));
        this.alpha = attributes.getInteger(
                0,
                resources.getInteger(R.integer.pspdf__annotation_note_hinter_alpha));
        this.leftPadding = attributes.getDimensionPixelSize(
                4,
                resources.getDimensionPixelSize(R.dimen.pspdf__annotation_note_hinter_text_markup_left_padding));
        this.iconResId = attributes.getResourceId(
                3,
                R.drawable.pspdf__ic_replies);
        // With no value in the theme, hinters default to disabled.
        this.enabled = attributes.getBoolean(6, false);
        // The TypedArray must not be read after this call, so every field is read first.
        attributes.recycle();
    }
}
