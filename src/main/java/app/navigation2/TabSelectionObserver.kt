/*
 * Flags the given TabNavigator for a deferred tab refresh whenever the observed value is true.
 */
package app.navigation2

import androidx.lifecycle.Observer

class TabSelectionObserver(private val tabNavigator: TabNavigator) : Observer<Boolean> {

    override fun onChanged(changed: Boolean) {
        if (changed) {
            tabNavigator.pendingRefresh = changed
        }
    }
}
