package fr.torralio.user.subscription

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.UserInfoService
import app.auth2.UserCacheService
import app.result.Result2
import app.subscription.ReceiptCheckManager
import app.subscription.SubscriptionService
import configuration.ModuleConfiguration
import crash.CrashReporter
import extensions.epoch
import extensions.secondsSince
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import timeutils.secondsToMillis
import java.util.Date

class ReceiptCheckManagerImpl(
    private val moduleConfiguration: ModuleConfiguration,
    private val userInfoService: UserInfoService,
    private val userCacheService: UserCacheService,
    private val receiptSyncService: SubscriptionService
) : ReceiptCheckManager, DefaultLifecycleObserver {

    private val retryRunnable = Runnable { performReceiptCheck() }
    private var retryHandler: Handler? = null // Only accessed on the main thread
    private var checkInProgress = false // Only accessed on the main thread
    private var resumePending = true // Only accessed on the main thread
    private var checkQueued = false // Only accessed on the main thread
    private var didSetLaunchedFromPush = false // Only accessed on the main thread
    private var _launchedFromPush = false // Only accessed on the main thread
    override var launchedFromPush: Boolean
        get() = _launchedFromPush
        set(value) {
            didSetLaunchedFromPush = true
            _launchedFromPush = value
        }

    init {
        // Observing the application lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun start() {
        // Nothing to do, the lifecycle is observed from construction
    }

    override fun isNeeded(): Boolean {
        // With no recorded success, a check is always needed.
        val lastCheckDate = userCacheService.getLastReceiptCheckSuccessDate() ?: return true
        val maxIntervall = if (userInfoService.getUser().isGooglePlayOnly()) {
            moduleConfiguration.getSwaSuccessInterval() ?: 86400.0
        } else {
            moduleConfiguration.getSuccessInterval() ?: 2.6298E6
        }
        // The interval is never below 300 s. A configured 60 still requires 300 s since the last
        // success.
        return lastCheckDate.secondsSince() > maxOf(300.0, maxIntervall)
    }

    override fun launch(needed: Boolean) {
        // When no check is needed, the wait is worked out from the stored success and failure
        // dates.
        if (needed) performReceiptCheck() else scheduleReceiptCheck()
    }

    /**
     * Performs a receipt check.
     */
    private fun performReceiptCheck() {
        // Checking which thread is calling this method
        if (!Looper.getMainLooper().isCurrentThread) {
            // This only reports and then carries on.
            CrashReporter.report { "This method must be called on the main thread." }
        }

        // Checking if the receipt check is still possible
        if (ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED) {
            // If the app is in background, cancel the check and update the date
            val currentDate = Date()
            // A check refused in background counts as a failure, so the next schedule uses the
            // failure retry interval.
            userCacheService.setLastReceiptCheckFailureDate(currentDate)
            Logger.warning("Attempting a receipt check while in background.")
            return
        }
        if (checkInProgress) {
            // If there is already a receipt check in progress, queue that check and exit out
            Logger.info("A receipt check is already in progress. This receipt check will start when it's done.")
            // Any number of requests made during a running check collapse into a single rerun when
            // it finishes.
            checkQueued = true
            return
        }

        // If a handler is currently running, cancel it
        retryHandler?.let {
            it.removeCallbacks(retryRunnable)
        }
        // Clearing the handler keeps a cancelled retry from firing during the new check.
        retryHandler = null
        checkInProgress = true
        checkQueued = false

        // Launching the subscription status fetch in the background
        CoroutineScope(Dispatchers.Default).launch {
            // Synchronizing the receipt info
            val checkResult = receiptSyncService.fetchSubscriptionStatus(true)
            // Handling the result of the check
            if (checkResult is Result2.Success) {
                userCacheService.setLastReceiptCheckSuccessDate(Date())
                Logger.info("Automatic receipt info synchronization succeeded.")
            } else if (checkResult is Result2.Failure) {
                userCacheService.setLastReceiptCheckFailureDate(Date())
                Logger.error("Automatic receipt info synchronization failed. ${checkResult.error}")
            }
            // Back on the main thread, because the flags below may only be touched there.
            // checkInProgress is cleared before the state test, so a check that ends while in
            // background leaves nothing stuck, and any queued request is dropped.
            withContext(Dispatchers.Main) {
                // Finishing the check
                checkInProgress = false
                // Checking if the app is still active
                if (ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED) {
                    checkQueued = false
                    return@withContext
                }
                if (checkQueued) {
                    // Running the receipt check again
                    performReceiptCheck()
                } else {
                    // Scheduling the next receipt check
                    scheduleReceiptCheck()
                }
            }
        }.start()
    }

    /**
     * Schedules the next receipt check.
     */
    private fun scheduleReceiptCheck() {
        // Checking which thread is calling this method
        if (!Looper.getMainLooper().isCurrentThread) {
            CrashReporter.report { "This method must be called on the main thread." }
        }

        // Obtaining the different receipt check dates
        val lastCheckDate = userCacheService.getLastReceiptCheckSuccessDate() ?: epoch()
        val lastSentCheckDate = userCacheService.getLastReceiptCheckFailureDate() ?: epoch()
        val compare = lastCheckDate.compareTo(lastSentCheckDate)
        // Only a strictly newer success uses the success interval. Equal dates, including both
        // missing (both epoch), fall to the failure branch, which then gives a large negative wait
        // and an immediate check.
        var remainingTime = if (compare > 0) {
            // Last check date is more recent than lastSentCheckDate,
            // we need to wait until the interval (in seconds) has elapsed since lastCheckDate
            val maxIntervall = if (userInfoService.getUser().isGooglePlayOnly()) {
                moduleConfiguration.getSwaSuccessInterval() ?: 86400.0
            } else {
                moduleConfiguration.getSuccessInterval() ?: 2.6298E6
            }
            // Example: interval 86400, last success 86000 s ago, so 400 s remain and the delay is
            // 400000 ms.
            maxOf(300.0, maxIntervall) - lastCheckDate.secondsSince()
        } else {
            // We need to wait until the retry interval (in seconds) has elapsed since lastSentCheckDate
            val minIntervall = if (userInfoService.getUser().isGooglePlayOnly()) {
                moduleConfiguration.getSwaFailureInterval() ?: 300.0
            } else {
                moduleConfiguration.getFailureInterval() ?: 21600.0
            }
            // The retry wait is never below 10 s.
            maxOf(10.0, minIntervall) - lastSentCheckDate.secondsSince()
        }
        if (remainingTime <= 0) {
            // Remaining time has expired, running the receipt check right away
            performReceiptCheck()
        } else {
            // Scheduling the next run
            val nextRun = secondsToMillis(remainingTime)
            // Posting on the main looper makes the retry run on the main thread, as
            // performReceiptCheck expects.
            retryHandler = Handler(Looper.getMainLooper())
            retryHandler?.let {
                it.postDelayed(retryRunnable, nextRun)
            }
        }
    }

    /**
     * The application is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        retryHandler?.let {
            it.removeCallbacks(retryRunnable)
        }
        retryHandler = null
        resumePending = true
        // The setter marks didSetLaunchedFromPush, so it must be cleared after this assignment,
        // not before.
        launchedFromPush = false
        didSetLaunchedFromPush = false
    }

    /**
     * The application is resumed.
     */
    override fun onResume(owner: LifecycleOwner) {
        // resumePending starts true and is set again only by onPause, so each pause/resume cycle
        // acts once.
        if (!resumePending) return
        resumePending = false
        // After a push launch, the check runs only if the last success is older than the max
        // interval (at least 300 s). Otherwise nothing is scheduled until the next resume.
        if (_launchedFromPush) {
            val maxLastReceiptIntervall = if (userInfoService.getUser().isGooglePlayOnly()) {
                moduleConfiguration.getSwaMaxInterval() ?: 604800.0
            } else {
                moduleConfiguration.getMaxInterval() ?: 3.15576E7
            }
            val lastReceiptCheck = userCacheService.getLastReceiptCheckSuccessDate() ?: epoch()
            if (lastReceiptCheck.secondsSince() > maxOf(300.0, maxLastReceiptIntervall)) {
                performReceiptCheck()
            } else {
                Logger.info("Receipt check has been cancelled because app was launched from a push.")
            }
        } else {
            scheduleReceiptCheck()
        }
    }
}
