/*
 * Replaces the paint's typeface with the span's typeface while keeping the paint's current style.
 * The same steps run for drawing and for measuring, so text is measured with the font it is drawn
 * with.
 */
package text.style

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Applies the given typeface while keeping the style currently set on the paint.
 */
class StyleTypefaceSpan(val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint?) {
        // When there is no paint or no typeface on it, the style falls back to NORMAL.
        val style = paint?.typeface?.style ?: Typeface.NORMAL
        val typeface = Typeface.create(typeface, style)
        paint?.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        val style = textPaint?.typeface?.style ?: Typeface.NORMAL
        val typeface = Typeface.create(typeface, style)
        textPaint?.typeface = typeface
    }
}
