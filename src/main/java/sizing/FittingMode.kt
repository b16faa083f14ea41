package sizing

/**
 * How a component is fitted: to its whole size, to its width or to its height
 */
enum class FittingMode {
    SIZE,
    WIDTH,
    HEIGHT
}
