package sizing

/**
 * Informed when the desired size of a component changes
 */
interface SizeListener {
    fun onSizeChanged()
}
