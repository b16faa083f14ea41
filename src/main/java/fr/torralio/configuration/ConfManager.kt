package fr.torralio.configuration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.config.ConfigUpdateAction
import app.conf2.ConfRepository
import app.conf2.ConfSelector
import app.conf2.ConfUpdatePolicy
import app.conf2.ConfigurationOptions
import app.result.Result2
import error.embedded.EmbeddedError
import app.conf2.AppConfiguration as AbstractConfiguration
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Current app conf holder
 */
class ConfManager<T: AbstractConfiguration> @Inject constructor(
    internal val confRepository: ConfRepository<T>,
    internal val confDataUseCase: ConfUpdatePolicy<T>,
    private val confSelector: ConfSelector,
    private val default: T
    ): LifecycleOwner, LifecycleObserver {

    private val scope = CoroutineScope(Dispatchers.Main)

    private val coroutineContext: CoroutineContext = Dispatchers.IO + Job()
    val observers = kotlin.collections.ArrayList<(T, T) -> Unit>()

    // Current conf, each change is dispatched to the observers
    internal var confObservable: T by Delegates.observable(default) {
        _, oldValue, newValue ->
        Logger.info("Conf change, will dispatch change to observers")
        observers.toMutableList().forEach {
            it(oldValue, newValue)
        }
    }

    // Error conf
    val confLiveData = MutableLiveData<EmbeddedError?>()

    // Currently loaded conf, will be updated on first acess
    internal var currentConf: T? = null

    init {
        // Load conf
        val embeddedConf = fetchConf()

        // If error, not more conf possible
        if (embeddedConf == null) {
            confLiveData.value = EmbeddedError()
        } else {
            currentConf = embeddedConf
            confObservable = embeddedConf
        }

        lifecycle.addObserver(this)
    }

    /**
     * Load the current conf. If error occurs, return default conf
     */
    fun getCurrentConf(): T {
        var tmpCurrentConf = currentConf

        // Check if conf has already been loaded
        if (tmpCurrentConf == null) {
            // No conf, try to load
            tmpCurrentConf = fetchConf()
            currentConf = tmpCurrentConf

            // If success, update all listeners
            if (tmpCurrentConf != null) {
                confObservable = tmpCurrentConf
            }

            // If error, notify error and return default value
            if (tmpCurrentConf == null) {
                confLiveData.postValue(EmbeddedError())
            } else {
                // Always refresh data
                confObservable = tmpCurrentConf
                confLiveData.postValue(null)
            }
        }

        return tmpCurrentConf ?: default
    }

    /**
     * Load conf from repository
     */
    fun fetchConf(): T? {
        return when(val result = confRepository.getConf(false)) {
            is Result2.Success -> result.data
            is Result2.Failure -> {
                Logger.error("Initial conf can't be loaded. App is broken")
                null
            }
        }
    }

    /**
     * Switch to the conf of [options] and fetch it now
     */
    fun updateConfiguration(options: ConfigurationOptions) {
        ConfigUpdateAction(this, options, true).execute()
    }

    /**
     * Retrieve application lifecycle
     */
    override val lifecycle: Lifecycle get() = ProcessLifecycleOwner.get().lifecycle

    /**
     * Called each time the app go in foreground
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        val configurationOptions = confSelector.getCurrentConf()
        scope.launch(coroutineContext, block = ConfigUpdateAction(this, configurationOptions, false))
    }
}
