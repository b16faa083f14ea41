/*
 * Builds a title string styled by one text appearance resource, and adds an explicit bold font
 * span on devices older than Android P.
 */
package app.typography

import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.core.content.res.ResourcesCompat
import com.fenrabex.fr.R

object SpannableTitleFactory {
    /**
     * Create a styled text for [TextView].
     */
    fun createTitleSpannable(context: Context, textAppearance: Int, title: String): SpannableString {
        val titleSpannable = SpannableString(title)

        val appearanceSpan = TextAppearanceSpan(context, textAppearance)
        // The span runs from 0 to the title length, so it covers the whole title, and text later
        // inserted at either edge stays unstyled.
        titleSpannable.setSpan(appearanceSpan, 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Set the correct font family
            val typeface = ResourcesCompat.getFont(context, R.font.gphik_compact_bold)
            // The font span covers the same full range.
            titleSpannable.setSpan(
                FontFamilySpan(typeface),
                0,
                title.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return titleSpannable
    }
}
