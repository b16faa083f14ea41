package com.torralio.android.configuration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.torralio.android.configuration.data.ConfRepositoryImpl
import lib.core.cache.domain.model.Cacheable as AbstractConfiguration
import com.torralio.android.configuration.domain.ConfDataUseCase
import com.torralio.android.configuration.domain.ConfRepository
import errors.ConfError
import app.result.Result2.Failure
import app.result.Result2.Success
import timber.log.Timber
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ConfManager used to manage the configuration loaded from the repository
 *
 * @param confRepository the conf repository
 * @param confDataUseCase logic on conf data
 * @param default the default conf on app
 * @param T the type of the configuration
 */
class ConfManager<T : AbstractConfiguration> @Inject constructor(
    private val confRepository: ConfRepository<T>,
    private val confDataUseCase: ConfDataUseCase<T>,
    private val default: T
) : LifecycleObserver, LifecycleOwner {

    private var loaded = false

    /**
     * Null means no conf has loaded yet or the last load failed; confObservable keeps the last
     * non-null value instead.
     */
    private var currentConf: T? = null

    // used internally
    private val job = Job()
    private val mainScope = CoroutineScope(Dispatchers.Main)
    private val ioContext = Dispatchers.IO + job

    /**
     * Listeners get (old, new) on each change and are called over a copy of the list, so a
     * listener may add or remove listeners while being notified without a
     * ConcurrentModificationException.
     */
    private val listeners = mutableListOf<(T, T) -> Unit>()

    // notifies listeners on each conf change
    private var confObservable: T by Delegates.observable(default) { _, oldConf, newConf ->

        listeners.toMutableList().forEach { listener ->
            listener(oldConf, newConf)
        }
    }

    private val confLiveData: MutableLiveData<ConfError?> = MutableLiveData()

    init {
        // load stored conf during init
        loadConf()?.let { conf ->
            setConf(conf)
        } ?: run {
            confLiveData.postValue(ConfError())
        }

        // setup lifecycle
        lifecycle.addObserver(this)
    }

    /**
     * This is the process lifecycle, so ON_RESUME fires when the whole app comes to the
     * foreground, not for each activity.
     */
    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle

    fun getConfiguration(): T {
        // if not loaded yet or loading failed, try to reload conf
        if (currentConf == null) {
            val localConf: T? = loadConf()
            setConf(localConf)
            if (localConf != null) {
                confObservable = localConf
            }

            // LiveData.value must be set on the main thread, so getConfiguration is a main-thread
            // call; a failed load falls back to default and retries on the next call.
            confLiveData.value = if (localConf == null) ConfError() else null
            return localConf ?: default
        }
        // currentConf was checked not null just above
        return currentConf!!
    }

    /**
     * Used to consume the first launch flag
     *
     * @return if it was first launch
     */
    fun consumeFirstLaunch(): Boolean {
        // consume first launch
        return (confRepository as ConfRepositoryImpl<T>).getPreferencesStorage().let { prefs ->
            val firstLaunch = prefs.get<Boolean>(FIRST_LAUNCH_CONSUME_KEY, true) ?: true
            // A missing key counts as a first launch, so this returns true once and false
            // afterwards. The repository must be a ConfRepositoryImpl or the cast above throws
            // ClassCastException.
            if (firstLaunch) {
                // mark first launch as consumed
                prefs.edit {
                    putBoolean(FIRST_LAUNCH_CONSUME_KEY, false)
                }
            }
            firstLaunch
        }
    }

    /**
     * Load conf from store
     *
     * @return loaded configuration
     */
    fun loadConf(): T? {
        // false reads the stored copy without forcing a download.
        return confRepository.fetchConfiguration(false).let {
            when (it) {
                is Success -> it.data
                is Failure -> {
                    Timber.e("Initial conf can't be loaded. App is broken")
                    null
                }
            }
        }
    }

    /**
     * Update current conf on fresh configuration
     *
     * @param conf fresh conf
     */
    fun updateIfChanged(conf: T) {
        // The conf is replaced when its hash or premium flag differs, and always when none is held
        // yet.
        if (currentConf?.hash != conf.hash) {
            setConf(conf)
        }
        if (currentConf == null || currentConf!!.premium != conf.premium) {
            setConf(conf)
        }
    }

    fun setConf(conf: T?) {
        if (conf != null) {
            confObservable = conf
        }
        // currentConf may become null while confObservable keeps its previous value, so listeners
        // never receive null.
        currentConf = conf
    }

    /**
     * Launch a conf refresh
     *
     * @param forceDownload does force download
     */
    fun launchUpdate(forceDownload: Boolean = true) {
        // The fetch runs on IO under job and the result is applied on Main, where the conf state
        // is read; a failure leaves the current conf unchanged.
        mainScope.launch(ioContext) {
            val result = confRepository.fetchConfiguration(forceDownload)
            if (result is Success) {
                withContext(Dispatchers.Main) {
                    updateIfChanged(result.data)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        // Each return to the foreground refreshes the conf without forcing a download.
        launchUpdate(false)
    }

    companion object {
        private const val FIRST_LAUNCH_CONSUME_KEY = "first_launch_for_remove_conf"
    }
}
