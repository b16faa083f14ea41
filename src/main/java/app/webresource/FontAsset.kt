package app.webresource

import com.fenrabex.fr.R

/** Fonts bundled with the app that the web pages may ask for by name (tlr-resource://font?name=...). */
enum class FontAsset(val fontName: String, val resId: Int, val mimeType: String) {
    GRAPHIK_COMPACT_REGULAR("graphik_compact_regular", R.font.graphik_compact_regular, "font/ttf"),
    GRAPHIK_COMPACT_MEDIUM("graphik_compact_medium", R.font.graphik_compact_medium, "font/ttf"),
    GRAPHIK_COMPACT_SEMIBOLD("graphik_compact_semibold", R.font.graphik_compact_semibold, "font/ttf"),
    GRAPHIK_COMPACT_BOLD("graphik_compact_bold", R.font.graphik_compact_bold, "font/ttf"),
    GRAPHIK_XX_CONDENSED_MEDIUM("graphik_xx_condensed_medium", R.font.graphik_xx_condensed_medium, "font/ttf"),
}
