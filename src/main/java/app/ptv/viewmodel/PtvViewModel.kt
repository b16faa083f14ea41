/*
 * Loads the TV program for one content type (now, or either half of prime time), turns each
 * channel's broadcasts into UI models and publishes them through Compose state for the screen.
 * Construction starts an initial fetch, loads channel ids, starts filter collection and registers
 * data-source and configuration observers, which onCleared removes again. Each fetch first sets a
 * loading or refreshing state, then either shows content and restarts a single delayed
 * auto-refresh job, or shows an error. Automatic refreshes are signalled by writing the current
 * time into autoRefresh, which callers observe through getPublicationIdFlow.
 */
package app.ptv.viewmodel

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import analytics2.Analytics
import app.advertising.error.ErrorBuilder
import app.deeplink.SchemeManager
import app.error.ContentUnavailableError
import app.result.Result2
import app.source.AllowedSchemeType
import launch.AppLaunchInfoHelper
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.ptv.service.AdditionalElement
import com.fenrabex.fr.features.ptv.service.Filter
import com.fenrabex.fr.features.ptv.service.FilterService
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService
import com.fenrabex.fr.features.ptv.service.TVProgramService
import com.fenrabex.fr.features.ptv.service.UserChannelsService
import device.CoroutinesDispatcherProvider
import device.DeviceInfo
import analytics4.EveningProgramDisplayEvent
import analytics4.NowProgramDisplayEvent
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.FetchStatus
import fragment.visibility.FetchStatusViewModel
import fragment.visibility.PagerVisibilityManager
import fragment.visibility.TagAnalyticsEvent
import keyvalue.KeyValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ptv.ui.ListItemUiModel
import ptv.ui.SizeSelectorViewModel
import ptv.ui.UiState
import ptv.ui.toBroadcastUiModel
import settings.UserSettingsService
import time.Clock
import java.util.Date
import kotlin.coroutines.CoroutineContext

// Default reload intervals, used when the program metadata gives none.
private const val REFRESH_DELAY_FOR_NOW = 300.0
/**
 * When the program metadata has no reloadInterval, these values are passed unchanged to
 * AutoRefreshDelay: 300.0 for NOW and 3600.0 for every other content type.
 */
private const val REFRESH_DELAY_FOR_EVENING_PROGRAM = 3600.0

/**
 * Maps the SizeSelectorViewModel getters onto its own program, channel, filter and message state,
 * and inherits fetch-status and visibility tracking from FetchStatusViewModel.
 */
class PtvViewModel(
    private val deviceInfo: DeviceInfo,
    private val userSettingsService: UserSettingsService,
    private val tvProgramService: TVProgramService,
    private val tvProgramEmbeddedContentService: TVProgramEmbeddedContentService,
    internal val userChannelsService: UserChannelsService,
    internal val filterService: FilterService,
    private val confManager: ConfManager<Conf>,
    private val schemeManager: SchemeManager,
    private val errorBuilder: ErrorBuilder,
    private val ptvContentType: PtvContentType,
    private val dispatcher: CoroutinesDispatcherProvider,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    pagerVisibilityManager: PagerVisibilityManager,
    trackTagPageElementPosition: Int?,
    trackPagingPrefixNoSlash: String?,
    fragment: Fragment,
) :
    FetchStatusViewModel(
        analytics,
        appLaunchInfoHelper,
        fragment,
        appVisibilityHelper,
        pagerVisibilityManager,
        trackPagingPrefixNoSlash,
        trackTagPageElementPosition,
    ),
    SizeSelectorViewModel {

    override fun isLoading(): Boolean = userSettingsService.getNightModeToClassName() == "dark"

    /**
     * Fetches and state writes launched with this context run on the IO dispatcher, not the main
     * one.
     */
    private val coroutineContext: CoroutineContext = dispatcher.io
    /**
     * Holds the one pending auto-refresh job; it is cancelled before being replaced and again in
     * onCleared, so at most one delay waits at a time.
     */
    private var fetchJob: Job? = null
    private val screenState = mutableStateOf<UiState>(UiState.Loading)
    override fun getState(): MutableState<UiState> = screenState

    internal val channelIds = mutableStateOf<List<String>>(emptyList())
    override fun getAvailableSizes(): State<List<String>> = channelIds

    private val additionalElementsState = mutableStateOf<List<AdditionalElement>>(emptyList())
    override fun getAdditionalElements(): MutableState<List<AdditionalElement>> = additionalElementsState

    /**
     * Starts with two empty lists and false until filter updates arrive.
     */
    internal val filterState = mutableStateOf(Filter(emptyList(), emptyList(), false))
    override fun getSelectedSize(): MutableState<Filter> = filterState
    /**
     * Created with no replay, so a message emitted while nothing collects getMessages is lost.
     */
    private val messageFlow = MutableSharedFlow<String>()
    private val sharedMessages: SharedFlow<String> = messageFlow.asSharedFlow()
    override fun getMessages(): SharedFlow<String> = sharedMessages

    /**
     * Holds the time in milliseconds of the last automatic refresh; a StateFlow skips equal
     * values, so two refreshes in the same millisecond emit once.
     */
    private val autoRefresh = MutableStateFlow<Long>(0)
    override fun getPublicationIdFlow(): MutableStateFlow<Long> = autoRefresh
    override fun resolveSize(context: Context): DeviceInfo.ContainerStyle {
        return deviceInfo.containerStyle(context)
    }

    /**
     * The force flag is passed on as isScreenVisible.
     */
    override fun setItemSelected(fetchStatus: FetchStatus, force: Boolean) {
        onFetchStatusChanged(fetchStatus, force)
    }

    override fun onFetchStatusChanged(fetchStatus: FetchStatus, isScreenVisible: Boolean) {
        viewModelScope.launch(coroutineContext) {
            // A hidden screen drops to Loading; a visible one shows the refresh flag while keeping
            // any broadcasts already shown, so the list stays on screen during the reload.
            screenState.value = if (!isScreenVisible) {
                UiState.Loading
            } else {
                when (val current = screenState.value) {
                    is UiState.Content -> UiState.Content(true, current.broadcasts)
                    else -> UiState.Content(true)
                }
            }
            val filterDate = filterService.filterDate.value

            // Without a filter date, the current time is used
            val date = filterDate ?: Date(Clock.currentTimeMillis())
            // Only the prime-time requests use the date; NOW and any other content type ask for
            // the current program.
            val result =
                when (ptvContentType) {
                    PtvContentType.NOW -> tvProgramService.getTVProgramNow()
                    PtvContentType.PRIME_TIME_PART_ONE ->
                        tvProgramService.getTVProgramPrimeTimePartOne(date)
                    PtvContentType.PRIME_TIME_PART_TWO ->
                        tvProgramService.getTVProgramPrimeTimePartTwo(date)
                    else -> tvProgramService.getTVProgramNow()
                }

            when (result) {
                is Result2.Success -> {
                    // Flattens every channel into one list, tagging each broadcast with its
                    // channel key; null channels or broadcasts count as empty, so two channels
                    // with 3 and 0 broadcasts give 3 items.
                    val programs =
                        result.data.channels?.entries?.flatMap {
                            it.value.broadcasts?.map { broadcast ->
                                broadcast.toBroadcastUiModel(
                                    it.key,
                                    tvProgramEmbeddedContentService,
                                    confManager.getCurrentConf().tvProgram?.displayableFlagsLight,
                                    confManager.getCurrentConf().tvProgram?.displayableFlagsFull,
                                )
                            }.orEmpty()
                        }.orEmpty()

                    screenState.value = UiState.Content(false, programs)

                    // Example: a PRIME_TIME_PART_TWO result with a null reloadInterval gives a
                    // delay of 3600.0.
                    val refreshDelay =
                        result.data.metadata.reloadInterval
                            ?: if (ptvContentType == PtvContentType.NOW) {
                                REFRESH_DELAY_FOR_NOW
                            } else {
                                REFRESH_DELAY_FOR_EVENING_PROGRAM
                            }
                    // Cancelling first keeps an older delay from firing a second refresh.
                    fetchJob?.cancel()
                    fetchJob = viewModelScope.launch(dispatcher.io) {
                        AutoRefreshDelay(refreshDelay, this@PtvViewModel).execute()
                    }
                    // Fetch state is reset on both success and failure, but visibility handling
                    // runs only after content is shown.
                    initializeFetchState()
                    onVisibilityChanged()
                }
                is Result2.Failure -> {
                    // A failure starts no new refresh job, so an earlier pending job, if any,
                    // keeps running.
                    screenState.value = UiState.Error(result.error)
                    initializeFetchState()
                }
            }
        }
    }

    override fun setListener(broadcast: ListItemUiModel.BroadcastUiModel) {
        // A null or empty deeplink short-circuits, so schemeManager is not called and the error
        // message is shown instead.
        val isExternalIntentAllowed =
            !broadcast.deeplink.isNullOrEmpty() &&
                schemeManager.handle(Uri.parse(broadcast.deeplink), AllowedSchemeType.BROADCAST)
        if (isExternalIntentAllowed.not()) {
            val channelNotAvailable =
                ContentUnavailableError.ContentUnavailableErrorFactory.create(errorBuilder)
            viewModelScope.launch { messageFlow.emit(channelNotAvailable.getUserMessage()) }
        }
    }

    override fun onAutomaticRefresh() {
        // Uses the wall-clock time, which serves only as a changing value to trigger the flow.
        viewModelScope.launch(coroutineContext) { autoRefresh.value = Date().time }
    }

    /**
     * The Boolean from the data source is ignored; every change reloads the channel ids.
     */
    private val dataSourceChangeListener: (Boolean) -> Unit = { _ ->
        viewModelScope.launch {
            ChannelIdsLoader(this@PtvViewModel).load()
        }
    }

    /**
     * Any configuration change refetches with isScreenVisible false, so the screen first falls
     * back to Loading.
     */
    private val confChangeListener =
        { _: Conf, _: Conf -> setItemSelected(FetchStatus.AUTOMATIC_FETCH, false) }

    /**
     * Removal matches the exact listener instances registered in init, so these fields must stay
     * the same objects for the lifetime of this view model.
     */
    override fun onCleared() {
        userChannelsService.removeDataSourceDidChangeObserver(dataSourceChangeListener)
        confManager.observers.remove(confChangeListener)
        fetchJob?.cancel()
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so the state and both
     * listeners above are already set when this block uses them.
     */
    init {
        // The first fetch passes false, so the screen starts in Loading rather than the refreshing
        // content state.
        setItemSelected(FetchStatus.INITIAL, false)
        viewModelScope.launch { ChannelIdsLoader(this@PtvViewModel).load() }
        userChannelsService.addDataSourceDidChangeObserver(dataSourceChangeListener)
        viewModelScope.launch { FilterCollector(this@PtvViewModel).collect() }
        additionalElementsState.value = tvProgramEmbeddedContentService.getAdditionalElements().orEmpty()
        confManager.observers.add(confChangeListener)
    }

    /**
     * Every content type triggers an automatic refresh; the display event is tracked only when a
     * filter date is set, using the now or evening event by type.
     */
    override fun onPagesVisible(keyValue: KeyValue?) {
        when (ptvContentType) {
            PtvContentType.NOW -> {
                onAutomaticRefresh()
                filterService.filterDate.value?.let { homeContentDate ->
                    trackTagEvent(
                        TagAnalyticsEvent(analyticsEvent = NowProgramDisplayEvent(
                            filtersEnabled = filterService.hasActiveFilters,
                            channelsEnabled = userChannelsService.hasCustomChannels(),
                            homeContentDate
                        ),

                        source = keyValue)
                    )
                }
            }

            PtvContentType.PRIME_TIME_PART_ONE, PtvContentType.PRIME_TIME_PART_TWO -> {
                onAutomaticRefresh()
                filterService.filterDate.value?.let { homeContentDate ->
                    trackTagEvent(
                        TagAnalyticsEvent(analyticsEvent = EveningProgramDisplayEvent(
                            filtersEnabled = filterService.hasActiveFilters,
                            channelsEnabled = userChannelsService.hasCustomChannels(),
                            ptvTab = ptvContentType,
                            date = homeContentDate
                        ), source =  keyValue)
                    )
                }
            }

            else -> onAutomaticRefresh()
        }

    }

    /**
     * Passing true keeps the current broadcasts visible with the refresh flag while the manual
     * reload runs.
     */
    override fun reset() {
        setItemSelected(FetchStatus.MANUEL_REFRESH, true)
    }
}
