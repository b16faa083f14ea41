package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.fenrabex.fr.R;

/**
 * Loads the text font of the reader's header and slider.
 */
public final class FontLoader {

    public static Typeface load(Context context) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.graphik_compact_regular);
        return typeface != null ? typeface : Typeface.DEFAULT;
    }
}
