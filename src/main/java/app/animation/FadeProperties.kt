package app.animation

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Provides properties and interpolator for fading animations.
 */
object FadeProperties {

    /**
     * The property used for fading animations. This property allows the alpha value of the
     * [TintColorMatrix] to be animated.
     */
    val alphaProperty = FloatPropertyAdapter(
        object : PropertyAccessor<TintColorMatrix>() {
            override fun setValue(matrix: TintColorMatrix, value: Float) {
                if (value != matrix.alpha) {
                    val matrixValues = matrix.matrixValues
                    matrix.array.copyInto(matrixValues, 0, 0, 20) // 先将原有值初始化

                    matrixValues[18] = value // 将当前的alpha值赋值给 matrixValues 数组的第19个元素

                    matrix.set(matrixValues)
                }
                matrix.alpha = value
            }

            override fun getValue(matrix: TintColorMatrix): Float {
                return matrix.alpha
            }
        },
        "alpha",
    )

    /**
     * The interpolator used for fading animations: a fast-out-slow-in interpolator.
     */
    val interpolator = FastOutSlowInInterpolator()
}
