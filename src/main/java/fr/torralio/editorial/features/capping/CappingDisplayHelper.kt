/*
 * Keeps a duplicate-free list of capping-action LiveData that screens register and unregister. As
 * a lifecycle observer, it opens a capping session through the callback on resume and closes it on
 * pause. Those session calls happen only once the helper is added to a lifecycle.
 */
package fr.torralio.editorial.features.capping

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import editorial.capping.CappingActionView
import fr.torralio.embeddedcontent.EmbeddedContentManager
import javax.inject.Inject
import com.squareup.moshi.Moshi
import editorial.EditorialModuleConfiguration
import editorial.LmdEditorialSchemeService
import settings.UserSettingsService
import capping.CappingCallback

class CappingDisplayHelper @Inject constructor(
    private val lmdEditorialModuleConfiguration: EditorialModuleConfiguration,
    private val lmdEditorialSchemeService: LmdEditorialSchemeService,
    private val cappingManager: CappingCallback,
    embeddedContentManager: EmbeddedContentManager,
    private val userSettingsService: UserSettingsService,
    moshi: Moshi,
) : LifecycleObserver {

    /**
     * Each registered LiveData is held at most once, and only bindFragment and unbindFragment
     * change this list.
     */
    private val liveDataList = ArrayList<MutableLiveData<CappingActionView>>()

    // The article screen shows the capping actions posted to [liveData] while it is in front
    fun bindFragment(liveData: MutableLiveData<CappingActionView>, activity: FragmentActivity) {
        // The contains check stops a repeated bind from adding a second entry, so a single unbind
        // removes the LiveData completely.
        if (!liveDataList.contains(liveData)) {
            liveDataList.add(liveData)
        }
    }

    fun unbindFragment(liveData: MutableLiveData<CappingActionView>) {
        // Removing a LiveData that was never bound leaves the list unchanged.
        liveDataList.remove(liveData)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
    }

    /**
     * Resume starts a session and pause stops it, so a session runs only while the owner is
     * resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun startSession() {
        cappingManager.startSession()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun stopSession() {
        cappingManager.stopSession()
    }
}
