package com.fenrabex.fr.core.navigation

/** Where a screen is opened from. Written from its caller (the old SelectionDetailFragment). */
enum class NavigationSource {
    STANDALONE
}
