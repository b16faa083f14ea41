/*
 * Reapplies a new app configuration to one pager store, then reruns its badge check.
 */
package pager

import app.conf2.AppConfiguration

internal class PagerUpdateJob(
    private val store: PagerStoreImpl,
    private val configuration: AppConfiguration
) {
    fun run() {
        store.applyConfiguration(configuration)
        PagerStoreImpl.refresh(store)
    }
}
