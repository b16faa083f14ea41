/*
 * Keeps the user silently logged in while the app is in the foreground. Once start registers this
 * object on the process lifecycle, each resume asks isNeeded whether the last successful login is
 * too old and passes the answer to launch. launch either runs one login attempt on an IO coroutine
 * and records its outcome back on the Main dispatcher, or only schedules the next one.
 * scheduleSilentLogin posts retryRunnable on a main-looper Handler after the success or failure
 * interval, and onPause cancels it, so the timer runs only between a resume and the next pause.
 */
package fr.torralio.user.authentication

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.SilentLoginManager
import app.auth2.AuthService2
import app.auth2.LoginRequest
import app.auth2.UserCacheService
import app.result.Result2
import configuration.ModuleConfiguration
import extensions.secondsSince
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import timeutils.secondsToMillis
import java.util.Date

class SilentLoginManagerImpl(
    private val moduleConfiguration: ModuleConfiguration,
    private val userLoginService: AuthService2,
    private val userCacheService: UserCacheService
) : SilentLoginManager, DefaultLifecycleObserver {

    /**
     * Passing true skips the isNeeded check, so a posted retry always attempts a login; keeping
     * one instance lets removeCallbacks cancel it.
     */
    private val retryRunnable = Runnable { launch(true) }
    private var retryHandler: Handler? = null // Only accessed on the main thread
    /**
     * Set before the coroutine starts and cleared in its Main block, so overlapping attempts are
     * dropped.
     */
    private var loginInProgress = false // Only accessed on the main thread
    /**
     * While set, the next attempt is timed from this date with the failure interval instead of
     * from the last success.
     */
    private var lastFailureDate: Date? = null // Only accessed on the main thread
    /**
     * Selects the push maximum age in isNeeded; onPause resets it, so it lasts one foreground
     * session.
     */
    override var launchedFromPush = false

    override fun start() {
        // Observing the application lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun isNeeded(): Boolean {
        // With no cached success the login is always needed.
        val lastLoginDate = userCacheService.getLastLoginSuccessDate() ?: return true
        val maxInterval =
            if (launchedFromPush) moduleConfiguration.getLoginFromPushMaxInterval()
            else moduleConfiguration.getLoginMaxInterval()
        // A missing maximum age makes it always needed; e.g. a maximum of 3600 gives true when
        // lastLoginDate.secondsSince() is 4000 and false when it is 3000.
        return maxInterval == null || lastLoginDate.secondsSince() > maxInterval
    }

    override fun launch(needed: Boolean) {
        // A false argument only reschedules the timer without logging in.
        if (!needed) {
            scheduleSilentLogin()
            return
        }
        if (loginInProgress) {
            Logger.info("A silent login is already in progress.")
            return
        }
        // Cancels a pending timed retry so it can't start another attempt right after this one.
        retryHandler?.removeCallbacks(retryRunnable)
        retryHandler = null
        loginInProgress = true

        // Logging in with the stored credentials in the background
        CoroutineScope(Dispatchers.IO).launch {
            val loginResult = userLoginService.attemptSilentLogin(true, LoginRequest.GuestRequest)
            withContext(Dispatchers.Main) {
                loginInProgress = false
                // Any result other than Failure counts as a success and clears the failure date.
                if (loginResult is Result2.Failure) {
                    lastFailureDate = Date()
                    Logger.error("Silent login failed. ${loginResult.error}")
                } else {
                    lastFailureDate = null
                    Logger.info("Silent login succeeded.")
                }
                // Scheduling the next silent login while the app is active
                if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.RESUMED) {
                    scheduleSilentLogin()
                }
            }
        }
    }

    /**
     * Schedules the next silent login, after the success interval since the last login,
     * or the failure interval since the last failed attempt.
     */
    private fun scheduleSilentLogin() {
        retryHandler?.removeCallbacks(retryRunnable)
        retryHandler = null
        val failureDate = lastFailureDate
        val lastDate: Date
        val interval: Double?
        if (failureDate != null) {
            lastDate = failureDate
            interval = moduleConfiguration.getLoginFailureInterval()
        } else {
            // With neither a failure nor a cached success there is no date to time from, so
            // nothing is scheduled.
            lastDate = userCacheService.getLastLoginSuccessDate() ?: return
            interval = moduleConfiguration.getLoginSuccessInterval()
        }
        // A missing interval in the configuration turns the periodic login off.
        if (interval == null) return
        // E.g. interval 600 with the last date 450 s ago leaves 150 s; 700 s ago clamps to 0, an
        // immediate post.
        val remainingTime = maxOf(0.0, interval - lastDate.secondsSince())
        retryHandler = Handler(Looper.getMainLooper()).apply {
            postDelayed(retryRunnable, secondsToMillis(remainingTime))
        }
    }

    /**
     * The application is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        retryHandler?.removeCallbacks(retryRunnable)
        retryHandler = null
        launchedFromPush = false
    }

    /**
     * The application is resumed.
     */
    override fun onResume(owner: LifecycleOwner) {
        // When no login is needed, launch(false) still schedules the next one from the stored
        // dates.
        launch(isNeeded())
    }
}
