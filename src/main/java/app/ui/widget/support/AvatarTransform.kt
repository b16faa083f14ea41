/*
 * Crops a bitmap to its central square, paints that square through a shader into a circle, then
 * hands the circle to the optional next transformation; key() includes the next key so Picasso
 * caches each chain separately.
 */
package app.ui.widget.support

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops the avatar picture to a centred circle, then hands it to [next] (for example a [BorderTransform]).
 */
class AvatarTransform(private val next: Transformation? = null) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        // A 300x200 source gives size 200 and a crop starting at x 50, y 0.
        val squared = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        val circle = Bitmap.createBitmap(size, size, source.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radius = size / 2f
        Canvas(circle).drawCircle(radius, radius, radius, paint)
        // createBitmap may return the source itself when the crop covers all of it, so the square
        // is recycled only when it is a separate bitmap.
        if (squared != source) squared.recycle()
        source.recycle()
        return next?.transform(circle) ?: circle
    }

    override fun key(): String = "avatar(${next?.key()})"
}
