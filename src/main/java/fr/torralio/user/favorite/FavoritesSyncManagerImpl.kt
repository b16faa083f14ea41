/*
 * Keeps favorites synchronized while the app process is in the foreground by observing the process
 * lifecycle, running a sync on the first resume after each pause, then re-arming a main-thread
 * timer after every sync. The sync itself runs in a background coroutine and returns to the main
 * thread to update syncInProgress, syncPending and handler, so that state is read and written from
 * the main thread. A sync asked for while another runs is recorded and started when the running
 * one ends. A user id change triggers a direct sync that bypasses these flags.
 */
package fr.torralio.user.favorite

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import configuration.ModuleConfiguration
import extensions.epoch
import extensions.secondsSince
import timeutils.secondsToMillis
import errors.ServiceError
import favorites.FavoritesService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import prefs.ext.putPreference
import prefs.ext.readPreference
import crash.CrashReporter
import app.result.Result2
import app.auth.UserInfoService
import app.user2.UserProfile
import java.util.Date

class FavoritesSyncManagerImpl(
    moduleConfiguration: ModuleConfiguration,
    private val favoritesService: FavoritesService,
    private val userInfoService: UserInfoService,
    private val sharedPreferences: SharedPreferences
) : DefaultLifecycleObserver {

    private val moduleConfiguration: ModuleConfiguration = moduleConfiguration

    /**
     * Key under which the date of the last successful sync is stored; the module prefix keeps it
     * apart from other modules' keys.
     */
    private val lastSyncDateKey = "${ moduleConfiguration.getDefaultsKeyPrefix() }.lastFavoritesSyncSuccessDate"

    /**
     * Set only while a delayed sync is posted; cleared on pause and when a sync starts, so the
     * timer does not fire after the app leaves the foreground.
     */
    private var handler: Handler? = null
    private var syncPending = false
    private var syncInProgress = false
    /**
     * Makes onResume act once per foreground session; onPause sets it back to true.
     */
    private var firstResume = true
    private var launchedFromPush = false
    /**
     * The setter copies the value into launchedFromPush, which onResume reads and onPause resets.
     */
    var applicationWasLaunchedFromPush: Boolean = false
        set(value) {
            field = value
            launchedFromPush = value
        }
        get() {
            return field
        }

    /**
     * Held in a field so the same instance can be passed to removeCallbacks.
     */
    private val scheduledSyncTask: java.lang.Runnable = Runnable { startSync() }

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        userInfoService.addObserver {oldUser: UserProfile, newUser: UserProfile ->
            if (oldUser.id != newUser.id) {
                CoroutineScope(Dispatchers.Main).launch {
                    favoritesService.syncFavorites()
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!firstResume) return
        firstResume = false
        ("FavoritesSyncManagerImpl: didSetApplicationWasLaunchedFromPush => "
                + applicationWasLaunchedFromPush)
        // Example: with a minimum of 60 s, a push interval of 300 s and a last success 200 s ago,
        // 200 > 300 is false, so the sync is deferred; a missing date falls back to epoch, making
        // the elapsed time large enough to sync at once.
        if (launchedFromPush) {
            val lastFavoriteSyncDate: Date =
                sharedPreferences.readPreference<Date>(lastSyncDateKey) ?: epoch()
            val favoritesSyncIntervalInSeconds: Double = moduleConfiguration.favoritesSyncIntervalOnPushInSeconds()

            if (lastFavoriteSyncDate.secondsSince() > kotlin.math.max(
                    moduleConfiguration.minimumFavoritesSyncIntervalInSeconds(),
                    favoritesSyncIntervalInSeconds
                )
            ) {
                startSync()
            } else {
                Logger.log("Favorites sync has been rescheduled because app was launched from a push.")

                // Passing true means the deferred sync waits the regular interval, at least 300 s.
                scheduleSync(true)
            }
        } else startSync()
    }

    override fun onPause(owner: LifecycleOwner) {
        handler?.removeCallbacks(scheduledSyncTask)
        handler = null
        firstResume = true
        launchedFromPush = false
        applicationWasLaunchedFromPush = false

    }

    private fun scheduleSync(wasPreviousSyncInSuccess: Boolean) {
        // Main thread check; the reporter is always handed the message.
        Looper.getMainLooper().isCurrentThread
        CrashReporter.log { "This method must be called on the main thread." }
        // On success the wait is at least 300 s, so a configured 120 s becomes 300 s; after a
        // failure it is at least 10 s, so a minimum of 30 s stays 30 s.
        val delay = if (wasPreviousSyncInSuccess) {
            kotlin.math.max(300.0, moduleConfiguration.favoritesSyncIntervalInSeconds())
        } else {
            kotlin.math.max(10.0, moduleConfiguration.minimumFavoritesSyncIntervalInSeconds())
        }
        handler = Handler(Looper.getMainLooper()).also {
            it.postDelayed(scheduledSyncTask, secondsToMillis(delay))
        }
    }

    internal fun startSync() {
        // Main thread check; the reporter is always handed the message.
        Looper.getMainLooper().isCurrentThread
        CrashReporter.log { "This method must be called on the main thread." }
        // Only syncs in the foreground; a request made in background is dropped, not queued.
        if (ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED) {
            "Attempting a favorites sync while in background."
            return
        }

        if (syncInProgress) {
            Logger.log("A favorites sync is already in progress. This favorites sync will start when it's done.")
            syncPending = true
            return
        }
        // Cancels any posted timer so it cannot fire while this sync runs.
        handler?.removeCallbacks(scheduledSyncTask)
        handler = null
        syncInProgress = true
        syncPending = false

        CoroutineScope(Dispatchers.Default).launch {
            val result: Result2<ServiceError, Unit> =
                favoritesService.syncFavorites()

            if (result is Result2.Success) {
                // Only success updates the stored date that onResume compares against on push
                // launches.
                sharedPreferences.putPreference(lastSyncDateKey, Date())
                Logger.log("Automatic favorites synchronization succeeded.")

            } else if (result is Result2.Failure) {
                Logger.log("Automatic favorites synchronization failed ${result.error}.")
            }
            withContext(Dispatchers.Main) {
                syncInProgress = false
                // If the app went to background during the sync, a pending request is discarded
                // and nothing is rescheduled; the next resume starts over.
                if (ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED) {
                    syncPending = false
                    return@withContext
                }
                if (syncPending) {
                    // A request that arrived mid-sync runs right away instead of waiting for the
                    // timer.
                    startSync()
                } else {
                    scheduleSync(result is Result2.Success)
                }
            }
        }.start()

    }


}
