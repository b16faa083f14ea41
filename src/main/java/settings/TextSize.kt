package settings

/**
 * Text sizes of the content; [className] is the CSS class given to web views, [value] the name sent to analytics.
 */
enum class TextSize(val className: String, val value: String, val maxFontScale: Float) {
    SMALL("text-small", "small", 0.9f),
    NORMAL("text-normal", "normal", 1.1f),
    LARGE("text-large", "large", 1.3f),
    EXTRA_LARGE("text-xlarge", "extra_large", Float.MAX_VALUE);

    companion object {
        /** The text size matching the font scale chosen in the system settings. */
        fun fromFontScale(fontScale: Float): TextSize = entries.first { fontScale <= it.maxFontScale }
    }
}
