package sizing

/**
 * The size of a component (e.g. an illustration), in pixels
 */
data class ComponentSize(
    val width: Float,
    val height: Float
)
