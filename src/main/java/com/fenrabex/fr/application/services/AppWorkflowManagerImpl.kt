/*
 * Decides which startup screen appears over the main screen and runs the version checks that come
 * first. A resume of MainActivity, a configuration change, a standard CMP screen event, or closing
 * an article opened from a push each start one coroutine workflow. That workflow refreshes version
 * rules and then shows at most one of these: forced update, outdated OS, CMP, RallaTro, incentive
 * update, or the messaging step. The activity is held through a weak reference that is set on
 * resume and cleared on pause, and listeners are registered and removed at the same points. Each
 * new run cancels the previous job, so only the latest trigger finishes.
 */
package com.fenrabex.fr.application.services

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.SilentLoginManager
import cmp.CmpDisplayHelper
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity
import com.fenrabex.fr.features.rallatro.RallaTroActivity
import app.deeplink.AppNavigator
import editorial.LmdEditorialSchemeService
import updatestate.ForcedUpdateState
import fr.torralio.cmp.CmpModuleScreen
import fr.torralio.configuration.ConfManager
import fr.torralio.editorial.features.article.ArticleFragment
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.editorial.features.pager.EditorialPagerFragment
import logging.Logger
import app.navigation.ReaderNavigator
import adconfig.SmartAdAdvertisingHelper as RallaTroAdvertisingHelper
import fragment.visibility.ApplicationState as AppState
import app.subscription.ReceiptCheckManager
import forcedupdate.AppUpdateManager
import app.update.ForcedUpdateHelper
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AppWorkflowManagerImpl @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val updateManager: AppUpdateManager,
    private val forcedUpdateHelper: ForcedUpdateHelper,
    private val cmpDisplayHelper: CmpDisplayHelper,
    private val rallaTroAdvertisingHelper: RallaTroAdvertisingHelper,
    private val appNavigator: AppNavigator,
    private val messagingHelper: ReaderNavigator,
    private val silentLoginManager: SilentLoginManager,
    private val receiptCheckManager: ReceiptCheckManager,
    private val lmdEditorialSchemeService: LmdEditorialSchemeService,
) : AppWorkflowManager {

    /**
     * Starts as BACKGROUND, so the first resume of MainActivity is treated as an open from
     * background and the RallaTro check is allowed.
     */
    private var appState = AppState.BACKGROUND
    /**
     * Must be assigned by a MainActivity resume before runWorkflow or a MainActivity pause reads
     * it.
     */
    private lateinit var activityWeakReference: WeakReference<Activity>

    /**
     * Holds the last paused activity of any type and is used to compute whether the workflow is
     * blocked; a blocked run resets it to null.
     */
    private var lastActivity: Activity? = null
    /**
     * Set when a run stops because the app was opened from a push, deeplink or universal link. It
     * gates the later rule checks in checkRulesOnArticleOpenFromPush and close.
     */
    private var rulesCheckPending = false

    /**
     * MainScope runs on the main dispatcher, so workflow steps that touch the activity execute on
     * the main thread.
     */
    private val coroutineScope = MainScope()
    private var workflowJob: Job? = null

    /**
     * Each listener is a single instance, so the same object that was added on resume can be
     * removed on pause.
     */
    private val closeFragmentListener = CloseFragmentListener()
    private val cmpScreenListener = CmpScreenListener()
    private val confChangeListener = ConfChangeListener()

    init {
        // Registers this manager as an observer of the process lifecycle returned by the getter
        // below.
        lifecycle.addObserver(this)
    }

    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.Companion.get().lifecycle

    override fun onAppStarted() {
    }

    override fun onForeground() {
    }

    override fun onBackground() {
        // Resetting to BACKGROUND makes the next MainActivity resume run with openFromBackground
        // set to true.
        appState = AppState.BACKGROUND
        rallaTroAdvertisingHelper.isDisplayed = false
    }

    override fun onAppStopped() {
    }

    override var isOpenSincePushAndDeeplinkAndUniversalLink = false

    override fun checkRulesOnArticleOpenFromPush() {
        // Runs only if an earlier run was deferred. With every flag false, the CMP, RallaTro and
        // messaging steps are skipped, and the run stops early if the CMP is already shown.
        if (!rulesCheckPending) return

        runWorkflow(false, false, false, false)
    }

    override fun close(fragment: Fragment?) {
        if (fragment == null) return
        if (!rulesCheckPending) return

        // The check stays pending only if a new push or link open has been flagged since the run
        // was deferred; otherwise it is cleared.
        rulesCheckPending = isOpenSincePushAndDeeplinkAndUniversalLink

        // Only closing an article pager or an article fragment re-runs the workflow with the CMP,
        // RallaTro and messaging steps allowed.
        if (fragment is EditorialPagerFragment && fragment.getEditorialConfiguration() is EditorialConfiguration.EditorialArticleConfiguration) {
            runWorkflow(true, true, true, false)
        }

        if (fragment is ArticleFragment) {
            runWorkflow(true, true, true, false)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Both checks are launched on every activity resume, each given its own isNeeded result.
        silentLoginManager.launch(silentLoginManager.isNeeded())
        receiptCheckManager.launch(receiptCheckManager.isNeeded())

        if (activity is MainActivity) {
            confManager.observers.add(confChangeListener)
            cmpDisplayHelper.addObserver(cmpScreenListener)
            lmdEditorialSchemeService.addObserver(closeFragmentListener)

            activityWeakReference = WeakReference(activity)

            // For example, returning after the app was in the background gives true for both
            // RallaTro and messaging. Resuming from another activity while the app stays in the
            // foreground gives false for both.
            val openFromBackground = appState == AppState.BACKGROUND
            runWorkflow(openFromBackground, true, openFromBackground, false)

            appState = AppState.FOREGROUND
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Recorded for every activity, so returning to MainActivity from any other activity except
        // DevSettingsActivity marks the next run as blocked.
        this.lastActivity = activity

        if (activity is MainActivity) {
            confManager.observers.remove(confChangeListener)
            cmpDisplayHelper.removeObserver(cmpScreenListener)
            lmdEditorialSchemeService.removeObserver(closeFragmentListener)

            // After this, runWorkflow returns at once until MainActivity resumes again.
            activityWeakReference.clear()
        }

        // Cleared on any pause, so the flag only affects a workflow that starts before the next
        // pause.
        isOpenSincePushAndDeeplinkAndUniversalLink = false
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is RallaTroActivity) {
            // Marks the ad screen as no longer displayed once its activity is destroyed.
            rallaTroAdvertisingHelper.isDisplayed = false
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Same reset when the RallaTro activity stops.
        if (activity is RallaTroActivity) {
            rallaTroAdvertisingHelper.isDisplayed = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    /**
     * Run the workflow depending on these parameters:
     * - open from background allow or prevent the rallatro display
     * - activity resumed allow or prevent the cmp display
     * - the messaging display is allowed or not
     *
     * @param openFromBackground A boolean indicating whether the app was opened from background, allows the smart ad display
     * @param showRallaTro A flag allowing the CMP display
     * @param showMigrationSteps A flag allowing the messaging display
     * @param launchUpdateCheck A flag letting the workflow go on while the CMP is displayed
     *
     * Note that the workflow should be run when the activity is resumed
     */
    private fun runWorkflow(openFromBackground: Boolean, showRallaTro: Boolean, showMigrationSteps: Boolean, launchUpdateCheck: Boolean) {
        // Without a resumed MainActivity, no job is started.
        val activity = activityWeakReference.get() ?: return

        // Cancels the previous run so that two workflows never show screens at the same time.
        workflowJob?.cancel()

        workflowJob = coroutineScope.launch {
            try {
                // Rules are refreshed first so that every later update check reads current values.
                updateManager.refreshVersionRules()

                // If forced update needed
                if (updateManager.isForcedUpdateRequired()) {
                    // finishAffinity closes the activities in the task before the update URL
                    // opens, and the return ends the run.
                    activity.finishAffinity()
                    forcedUpdateHelper.appUpdaterNavigator.openUpdateUrl(activity, ForcedUpdateState.FORCED)
                    return@launch
                }

                // If OS is out of date
                if (updateManager.isOsOutdated()) {
                    activity.finishAffinity()
                    forcedUpdateHelper.appUpdaterNavigator.openUpdateUrl(activity, ForcedUpdateState.OUTDATED_OS)
                    return@launch
                }

                // An open from a push or link defers every remaining step until the article is
                // closed or checkRulesOnArticleOpenFromPush is called.
                if (isOpenSincePushAndDeeplinkAndUniversalLink) {
                    rulesCheckPending = true
                    isOpenSincePushAndDeeplinkAndUniversalLink = false
                    return@launch
                }

                // Example: if lastActivity is RallaTroActivity, blocked is true; if it is null, as
                // on the first launch, blocked is false.
                val blocked =
                    lastActivity != null && lastActivity !is MainActivity && lastActivity !is DevSettingsActivity

                // While the CMP is shown, only runs with launchUpdateCheck set, which come from
                // the CMP listener, continue past this point.
                if (cmpDisplayHelper.isCmpDisplayed(activity as FragmentActivity) && !launchUpdateCheck) {
                    return@launch
                }

                // We check if the CMP should be displayed and if we are not in a blocked activity
                if (cmpDisplayHelper.shouldShowCmp() && showRallaTro && !blocked) {
                    cmpDisplayHelper.showCmp(activity as FragmentActivity)
                    return@launch
                }

                // We check if the smart ad screen should be displayed and if we are not in a blocked activity
                if (rallaTroAdvertisingHelper.shouldDisplayAdvertising() && openFromBackground && !blocked) {
                    appNavigator.showRallaTro()
                    return@launch
                }

                val incentiveUpdateAvailable = updateManager.isSoftUpdateRequired()
                val incentiveUpdateDisplayable = updateManager.isCheckDue()
                if (incentiveUpdateAvailable && incentiveUpdateDisplayable) {

                    // Apply workflow rules for an incentive update
                    if (forcedUpdateHelper.updateManager.isCheckDue()) {
                        forcedUpdateHelper.appUpdaterNavigator.openUpdateUrl(activity, ForcedUpdateState.INCENTIVE)
                    }
                    return@launch
                }

                // The messaging step runs only when showMigrationSteps is set and the run is not
                // blocked.
                if (showMigrationSteps && !blocked) {
                    messagingHelper.finishActivity(activity)
                }

                if (blocked) {
                    // Resetting it means the same activity does not block the next run.
                    lastActivity = null
                }
            } catch (ex: CancellationException) {
                // The exception is caught when a newer run cancels this job, and only logged.
                Logger.e("Job cancel")
            }
        }
    }

    private inner class CloseFragmentListener : (Fragment) -> Unit {
        override fun invoke(fragment: Fragment) {
            // Routes fragment events from the editorial scheme service into close.
            close(fragment)
        }
    }

    private inner class CmpScreenListener : (CmpModuleScreen) -> Unit {
        override fun invoke(screen: CmpModuleScreen) {
            if (screen == CmpModuleScreen.STANDARD) {
                // The standard CMP screen skips the CMP step, gets past the isCmpDisplayed check,
                // and allows RallaTro and messaging.
                runWorkflow(openFromBackground = true, showRallaTro = false, showMigrationSteps = true, launchUpdateCheck = true,)
            }
        }
    }

    private inner class ConfChangeListener : (Conf, Conf) -> Unit {
        override fun invoke(oldConf: Conf, newConf: Conf) {
            // A configuration change allows the CMP step, but not RallaTro or messaging.
            runWorkflow(openFromBackground = false, showRallaTro = true, showMigrationSteps = false, launchUpdateCheck = false,)
        }
    }

}
