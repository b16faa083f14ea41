package colors

import fr.torralio.foundation.element.ElementColor

/** Picks the colour of an [ElementColor] for the theme in use. */
object ColorResolver {

    /** The colour of [color] for the theme [nightMode] ("dark" or "light"), or null if it has none. */
    fun resolveColor(color: ElementColor?, nightMode: String?): Int? =
        if (nightMode == "dark") color?.dark else color?.light
}
