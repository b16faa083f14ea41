/*
 * Shows and dismisses a consent dialog. showCmp and showParameters record a tracking event through
 * the module configuration, then open the dialog through the navigator. dismissCmp closes the
 * dialog through the navigator and passes the fragment's moduleScreen to every registered
 * observer. shouldShowCmp starts the consent service when needed, then asks it whether consent
 * must be updated. The display checks look for a CmpDialogFragment among the activity's fragments.
 */
package cmp

import androidx.fragment.app.FragmentActivity
import app.cmp.CmpDialogFragment
import app.cmp.service.CmpService
import app.consent3.CmpEvents
import app.consent3.CmpTrackingEvent
import crash.CrashReporter
import fr.torralio.cmp.CmpModuleConfiguration
import fr.torralio.cmp.CmpModuleNavigator
import fr.torralio.cmp.CmpModuleScreen
import fr.torralio.foundation.navigation.NavigationInfo
import keyvalue.KeyValue
import logging.Logger

class CmpManager(
    val cmpService: CmpService,
    val cmpModuleConfiguration: CmpModuleConfiguration,
    val cmpModuleNavigator: CmpModuleNavigator
) : CmpDisplayHelper {

    /**
     * Observers are called in registration order. Adding one twice means it is called twice, and
     * removeObserver drops only its first occurrence.
     */
    val observers = ArrayList<CmpObserver>()

    override fun addObserver(observer: CmpObserver) {
        observers.add(observer)
    }

    override fun removeObserver(observer: CmpObserver) {
        observers.remove(observer)
    }

    override fun showCmp(activity: FragmentActivity) {
        Logger.log("Display cmp requested.")
        val source = CmpEvents.displaySource
        // The event is tracked before navigation, and the same fixed display source supplies the
        // key in the navigation info.
        cmpModuleConfiguration.trackEvent(CmpTrackingEvent(), source)
        cmpModuleNavigator.openCmp(activity, navigationInfo = NavigationInfo(null, source.key, null))
    }

    override fun shouldShowCmp(): Boolean {
        // A service found not started is reported as a non-fatal error and started here, so the
        // consent check below queries a started service.
        if (!cmpService.isStarted()) {
            CrashReporter.report(Throwable("The cmp service is not started"))
            cmpService.start()
        }

        return if (cmpService.needsConsentUpdate()) {
            true
        } else {
            Logger.log("No need to show cmp, user already give consents.")
            false
        }
    }

    override fun dismissCmp(activity: FragmentActivity?, fragment: CmpDialogFragment) {
        // Observers run only after the navigator's dismiss call returns, each receiving the screen
        // the dismissed fragment was showing.
        cmpModuleNavigator.dismissCmp(activity, fragment)
        val screen = fragment.moduleScreen
        observers.forEach {
            it.invoke(screen)
        }
    }

    override fun isCmpDisplayed(activity: FragmentActivity): Boolean {
        // Only the top-level fragments of this activity's manager are searched, not child fragment
        // managers.
        return if (activity.supportFragmentManager.fragments.filterIsInstance<CmpDialogFragment>().isNotEmpty()) {
            Logger.log("Cmp already displayed, do nothing.")
            true
        } else {
            false
        }
    }

    override fun showParameters(activity: FragmentActivity, source: KeyValue?) {
        // This is the same check as isCmpDisplayed, so this method opens no second dialog over one
        // already attached.
        if (activity.supportFragmentManager.fragments.filterIsInstance<CmpDialogFragment>().isNotEmpty()) {
            Logger.log("Cmp already displayed, do nothing.")
            return
        }

        Logger.log("Display cmp parameters [source: $source].")
        // A null source is tracked as null and leaves a null key in the navigation info.
        cmpModuleConfiguration.trackEvent(CmpTrackingEvent(), source)
        cmpModuleNavigator.openCmp(
            activity = activity,
            cmpModuleScreen = CmpModuleScreen.PARAMETERS,
            navigationInfo = NavigationInfo(null, source?.key, null)
        )
    }
}
