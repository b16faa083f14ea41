/*
 * Text span that replaces the font family while keeping the bold or italic style of the paint's
 * current typeface, for both drawing and measuring.
 */
package app.typography

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFamilySpan(private val typeface: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint?) {
        val oldStyle = paint!!.typeface?.style ?: 0
        paint.typeface = Typeface.create(typeface, oldStyle)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        val oldStyle = textPaint.typeface?.style ?: 0
        textPaint.typeface = Typeface.create(typeface, oldStyle)
    }
}
