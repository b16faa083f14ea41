/*
 * Drives a TV schedule screen for one time slot: it picks the slot that contains the current Paris
 * hour, fetches that slot's programs for the filter date through TVProgramService, and publishes a
 * loading, content or error state as Compose state. Fetch requests go through selectItem to the
 * FetchStatusViewModel base class. onFetchStatusChanged does the actual load and schedules the
 * next automatic reload from the server's interval. Filter, channel-list and configuration changes
 * arrive through observers registered in init, and onCleared removes the channel and configuration
 * observers. Broadcast taps are routed to deep links, and a user message is emitted on a shared
 * flow when no link is handled.
 */
package app.ptv.viewmodel

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.advertising.error.ErrorBuilder
import app.deeplink.SchemeManager
import app.error.ContentUnavailableError
import app.result.Result2
import app.source.AllowedSchemeType
import analytics2.Analytics
import analytics4.ScheduleProgramDisplayEvent
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.ptv.service.AdditionalElement
import com.fenrabex.fr.features.ptv.service.Filter
import com.fenrabex.fr.features.ptv.service.FilterService
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService
import com.fenrabex.fr.features.ptv.service.TVProgramService
import com.fenrabex.fr.features.ptv.service.UserChannelsService
import com.fenrabex.fr.features.ptv.ui.PTVSelectorItem
import device.CoroutinesDispatcherProvider
import device.DeviceInfo
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.FetchStatus
import fragment.visibility.FetchStatusViewModel
import fragment.visibility.PagerVisibilityManager
import fragment.visibility.TagAnalyticsEvent
import keyvalue.KeyValue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import java.util.Calendar
import java.util.Date
import java.util.NoSuchElementException
import java.util.TimeZone
import launch.AppLaunchInfoHelper
import ptv.ui.ListItemUiModel
import ptv.ui.PtvScreenState
import ptv.ui.PtvSelectorViewModel
import ptv.ui.TimeSlot
import ptv.ui.toBroadcastUiModel
import settings.UserSettingsService
import time.Clock

/**
 * Constructor arguments from analytics onward only feed the base class; pageName and pageId become
 * its pagerKey and position.
 */
class ProgramScheduleViewModel(
    private val deviceInfo: DeviceInfo,
    private val userSettingsService: UserSettingsService,
    private val tvProgramService: TVProgramService,
    private val tvProgramEmbeddedContentService: TVProgramEmbeddedContentService,
    private val userChannelsService: UserChannelsService,
    private val filterService: FilterService,
    private val confManager: ConfManager<Conf>,
    private val schemeManager: SchemeManager,
    private val errorBuilder: ErrorBuilder,
    private val dispatcher: CoroutinesDispatcherProvider,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    pagerVisibilityManager: PagerVisibilityManager,
    pageId: Int?,
    pageName: String?,
    fragment: Fragment
) : FetchStatusViewModel(
    analytics = analytics,
    appLaunchInfoHelper = appLaunchInfoHelper,
    fragment = fragment,
    appVisibilityHelper = appVisibilityHelper,
    pagerVisibilityManager = pagerVisibilityManager,
    pagerKey = pageName,
    position = pageId
),
    PtvSelectorViewModel {

    /**
     * Context for the fetch and the timestamp update; the reload timer uses the same io dispatcher
     * directly.
     */
    private val coroutineContext: CoroutineContext = dispatcher.io

    private val _state: MutableState<PtvScreenState> = mutableStateOf(PtvScreenState.LoadingState)
    override fun getState(): MutableState<PtvScreenState> = _state

    /**
     * Channel IDs of the user's channels, exposed as getAvailableSizes; channels without an ID are
     * dropped by mapNotNull.
     */
    private val _channelIds = mutableStateOf<List<String>>(emptyList())
    override fun getAvailableSizes(): State<List<String>> = _channelIds

    /**
     * Starts with empty lists and false until filterService.filter first emits a non-null value.
     */
    private val _filter = mutableStateOf(Filter(emptyList(), emptyList(), false))
    override fun getSelectedSize(): MutableState<Filter> = _filter

    private val _additionalElements = mutableStateOf<List<AdditionalElement>>(emptyList())
    override fun getAdditionalElements(): MutableState<List<AdditionalElement>> = _additionalElements

    /**
     * With no replay or buffer, a message emitted while nobody collects is dropped rather than
     * queued.
     */
    private val _messages = MutableSharedFlow<String>()
    private val sharedMessages: SharedFlow<String> = _messages.asSharedFlow()
    override fun getMessages(): SharedFlow<String> = sharedMessages

    /**
     * Pending delayed reload, kept so that each successful fetch can cancel the previous timer
     * before it starts a new one.
     */
    private var refreshJob: Job? = null

    /**
     * Holds the time in milliseconds of the last automatic refresh; a StateFlow only emits on
     * change, so two updates in the same millisecond emit once.
     */
    private val _automaticRefresh = MutableStateFlow<Long>(0L)
    override fun getPublicationIdFlow(): MutableStateFlow<Long> = _automaticRefresh

    /**
     * Null until selectCurrentSlot marks a slot; while it is null, a fetch sends an empty slot
     * string.
     */
    var currentTimeSlot: TimeSlot? = null
    override fun getSelectedSlot(): TimeSlot? = currentTimeSlot
    /**
     * Shown only until selectCurrentSlot, called in init, replaces it with the item it selects.
     */
    private val _selectedTimeSlot = mutableStateOf(PTVSelectorItem("20-22h", true))
    override fun getSelectedItem(): MutableState<PTVSelectorItem> = _selectedTimeSlot
    /**
     * Rebuilt by selectCurrentSlot with one item per TimeSlot value, in enum order.
     */
    var timeSlots = ArrayList<PTVSelectorItem>()

    /**
     * Any configuration change, whatever the old and new values, triggers an automatic fetch.
     */
    private val confChangeListener: (Conf, Conf) -> Unit = { _, _ ->
        selectItem(FetchStatus.AUTOMATIC_FETCH)
    }

    /**
     * The Boolean is ignored; every data source change reloads the channel ID list.
     */
    private val dataSourceChangeListener: (Boolean) -> Unit = {
        viewModelScope.launch {
            _channelIds.value = userChannelsService.userChannels().mapNotNull { it.id }
        }
    }

    init {
        viewModelScope.launch {
            _channelIds.value = userChannelsService.userChannels().mapNotNull { it.id }
        }
        userChannelsService.addDataSourceDidChangeObserver(dataSourceChangeListener)

        viewModelScope.launch {
            // Null values from the filter LiveData are skipped, so the last non-null filter stays
            // in place.
            filterService.filter.asFlow().collectLatest { filter ->
                if (filter != null) _filter.value = filter
            }
        }

        _additionalElements.value = tvProgramEmbeddedContentService.getAdditionalElements() ?: emptyList()

        confManager.observers.add(confChangeListener)

        // Runs last in init, and throws NoSuchElementException if no TimeSlot covers the current
        // Paris hour.
        selectCurrentSlot()
    }

    /**
     * Only forwards the status to the base class's updateFetchStatus.
     */
    override fun selectItem(fetchStatus: FetchStatus) {
        updateFetchStatus(fetchStatus)
    }

    override fun onFetchStatusChanged(fetchStatus: FetchStatus, shouldRefreshPlacements: Boolean) {
        // Read before the coroutine starts, so a slot change after this call does not alter the
        // request.
        val timeSlot = currentTimeSlot?.startHour?.toString() ?: ""
        viewModelScope.launch(coroutineContext) {
            _state.value = PtvScreenState.LoadingState
            // Falls back to the current time when no date has been chosen in the filter.
            val selectedDate = filterService.filterDate.value ?: Date(Clock.currentTimeMillis())
            val programDataResult = tvProgramService.getTVProgramBySchedule(selectedDate, timeSlot)

            when(programDataResult){
                is Result2.Success ->{
                    val programData = programDataResult.data
                    // Flattens every channel's broadcasts into one list tagged with the channel
                    // ID; a null channel map or a null broadcast list adds nothing, so an empty
                    // response yields a ContentState with no broadcasts.
                    val broadcasts = programData.channels?.flatMap { (channelId, channelDetails) ->
                        channelDetails.broadcasts?.map { broadcast ->
                            broadcast.toBroadcastUiModel(
                                channelId = channelId,
                                tvProgramEmbedded = tvProgramEmbeddedContentService,
                                flagsLightFilter = confManager.getCurrentConf().tvProgram?.displayableFlagsLight,
                                flagsFullFilter = confManager.getCurrentConf().tvProgram?.displayableFlagsFull
                            )
                        } ?: listOf()
                    } ?: listOf()

                    _state.value = PtvScreenState.ContentState(
                        broadcasts = broadcasts
                    )
                    // Seconds; a missing interval defaults to one hour, and a value of 900.0 would
                    // give a delay of 900000 ms below.
                    val refreshInterval = programData.metadata.reloadInterval ?: 3600.0
                    // Cancelling first means a manual refresh replaces the pending timer instead
                    // of adding a second one.
                    refreshJob?.cancel()
                    // Reloads the schedule once the interval (in seconds) given by the server has elapsed
                    refreshJob = viewModelScope.launch(dispatcher.io) {
                        delay((refreshInterval * 1000).toLong())
                        selectItem(FetchStatus.AUTOMATIC_FETCH)
                    }
                    // initializeFetchState runs on both success and failure, but
                    // onVisibilityChanged follows only shown content.
                    initializeFetchState()
                    onVisibilityChanged()
                }
                is Result2.Failure ->{
                    // A failure schedules no reload and leaves any pending one untouched.
                    _state.value = PtvScreenState.ErrorState(programDataResult.error)
                    initializeFetchState()
                }
            }
        }
    }

    override fun onAutomaticRefresh() {
        viewModelScope.launch(coroutineContext) {
            // Uses the device time, unlike the fetch, which prefers the filter date.
            _automaticRefresh.value = Date().time
        }
    }

    override fun onCleared() {
        // Removes both observers added in init and cancels the reload timer, so no scheduled fetch
        // follows clearing.
        userChannelsService.removeDataSourceDidChangeObserver(dataSourceChangeListener)
        confManager.observers.remove(confChangeListener)
        refreshJob?.cancel()
    }

    fun selectCurrentSlot(clickedIndex: Int = -1) {
        // The hour is taken in Paris time, whatever the device's own time zone.
        val currentTime = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"))
        val hour = currentTime.get(Calendar.HOUR_OF_DAY)
        // Below, && binds tighter than ||: with clickedIndex -1 the slot covering the hour is
        // selected, otherwise only the slot at clickedIndex. An out-of-range index selects none
        // and starts no fetch, and a clicked index still throws when no slot covers the hour. A
        // slot from 20 to 22 covers hour 21 but not 22, since until excludes the end.
        val timeSlots = TimeSlot.values()

        // Without a clicked index, the slot containing the current Paris hour is selected
        timeSlots.firstOrNull { hour in it.startHour until it.endHour }?.let { currentSlot ->
            timeSlots.mapIndexed { index, slot ->
                val isSelected = (clickedIndex == -1) && (slot == currentSlot) || (index == clickedIndex)
                val timeSlotItem = PTVSelectorItem(slot.title, isSelected = isSelected)
                // The selected item becomes the shown selection and the current slot, and starts
                // an initial fetch before the list is stored.
                if (isSelected) {
                    _selectedTimeSlot.value = timeSlotItem
                    currentTimeSlot = slot
                    selectItem(FetchStatus.INITIAL)
                }
                timeSlotItem
            }.let {
                // this. targets the property, since the local timeSlots shadows it.
                this.timeSlots = ArrayList(it)
            }
        } ?: throw NoSuchElementException("Array contains no element matching the predicate.")
    }

    override fun onPagesVisible(keyValue: KeyValue?) {
        // Each time the pages become visible, a new automatic-refresh time is stamped before
        // tracking.
        onAutomaticRefresh()
        // The display event is tracked only when both a slot and a filter date are set; unlike the
        // fetch, there is no current-date fallback here.
        currentTimeSlot?.let { timeSlot ->
            filterService.filterDate.value?.let { date ->
                trackTagEvent(
                    TagAnalyticsEvent(
                        ScheduleProgramDisplayEvent(
                            startHour = timeSlot.startHour.toString(),
                            endHour = timeSlot.endHour.toString(),
                            filtersEnabled = filterService.hasActiveFilters,
                            channelsEnabled = userChannelsService.hasCustomChannels(),
                            date = date
                        ),
                        keyValue
                    )
                )
            }
        }
    }

    override fun setListener(item: ListItemUiModel.BroadcastUiModel) {
        val deeplink = item.deeplink
        // A null or empty link skips straight to the error message.
        if (!deeplink.isNullOrEmpty()) {
            val uri = Uri.parse(deeplink)
            // A handled link ends here; an unhandled one falls through to the same error as a
            // missing link.
            if (schemeManager.handle(uri, AllowedSchemeType.DEFAULT)) {
                return
            }
        }
        val errorToShow =
            ContentUnavailableError.ContentUnavailableErrorFactory.create(errorBuilder)

        viewModelScope.launch {
            _messages.emit(errorToShow.getUserMessage())
        }
    }

    override fun reset() {
        selectItem(FetchStatus.MANUEL_REFRESH)
    }

    override fun isLoading(): Boolean {
        // True only when the night mode class name is exactly "dark"; the screen state is not
        // consulted.
        return userSettingsService.nightModeToClassName == "dark"
    }

    override fun resolveSize(context: Context): DeviceInfo.ContainerStyle {
        // Delegates to deviceInfo for the given context.
        return deviceInfo.containerStyle(context)
    }
}
