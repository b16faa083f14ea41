package com.fenrabex.fr.core.navigation

// Written from its caller (the old FenrabexApplication): tells whether the app is in the foreground.
interface AppVisibilityHelper {
    fun isVisible(): Boolean
}
