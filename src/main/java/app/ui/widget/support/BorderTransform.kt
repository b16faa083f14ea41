/*
 * Copies a round bitmap into a mutable ARGB_8888 bitmap and strokes a circle of the given colour
 * and width on it, centred in the bitmap.
 */
package app.ui.widget.support

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.squareup.picasso.Transformation

/**
 * Draws a circular border of [color], [borderWidth] pixels wide, around a round picture (see [AvatarTransform]).
 */
class BorderTransform(private val color: Int, private val borderWidth: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val result = source.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            this.color = this@BorderTransform.color
        }
        val size = minOf(result.width, result.height)
        // The stroke straddles the circle's path, so the width is subtracted to keep it inside:
        // size 200 and width 4 give radius 98, drawn from 96 to 100.
        Canvas(result).drawCircle(result.width / 2f, result.height / 2f, (size - borderWidth) / 2f, paint)
        if (result != source) source.recycle()
        return result
    }

    override fun key(): String = "border($color,$borderWidth)"
}
