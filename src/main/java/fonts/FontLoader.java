package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.fenrabex.fr.R;

/**
 * The typeface of the reader's labels: the app's regular font.
 */
public final class FontLoader {

    public static Typeface loadTypeface(Context context) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.graphik_compact_regular);
        return typeface != null ? typeface : Typeface.DEFAULT;
    }
}
