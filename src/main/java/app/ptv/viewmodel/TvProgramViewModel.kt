/*
 * Drives a TV-program screen: it loads the user's channels, picks one, fetches that channel's
 * broadcasts for the filter date and exposes the outcome as Compose state and flows. Channel
 * choice goes through setItemValue, which records lastRequestedChannelId and hands a fetch status
 * to the inherited updateFetchStatus, while onFetchStatusChanged does the actual fetch. A
 * successful fetch publishes ContentState and replaces the single refreshJob with a new
 * AutoRefreshJob. The channel and configuration observers registered in init are removed in
 * onCleared.
 */
package app.ptv.viewmodel

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.advertising.error.ErrorBuilder
import app.deeplink.SchemeManager
import app.error.ContentUnavailableError
import app.result.Result2
import app.source.AllowedSchemeType
import analytics2.Analytics
import analytics4.ChannelProgramDisplayEvent
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.ptv.service.AdditionalElement
import com.fenrabex.fr.features.ptv.service.Filter
import com.fenrabex.fr.features.ptv.service.FilterService
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService
import com.fenrabex.fr.features.ptv.service.TVProgramService
import com.fenrabex.fr.features.ptv.service.UserChannelsService
import device.CoroutinesDispatcherProvider
import device.DeviceInfo
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.FetchStatus
import fragment.visibility.FetchStatusViewModel
import fragment.visibility.PagerVisibilityManager
import fragment.visibility.TagAnalyticsEvent
import keyvalue.KeyValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import launch.AppLaunchInfoHelper
import ptv.ui.ListItemUiModel
import ptv.ui.PtvScreenState
import ptv.ui.SlotSelectorViewModel
import ptv.ui.toBroadcastUiModel
import settings.UserSettingsService
import time.Clock
import java.util.Date

class TvProgramViewModel(
    private val deviceInfo: DeviceInfo,
    private val userSettingsService: UserSettingsService,
    private val tvProgramService: TVProgramService,
    private val tvProgramEmbeddedContentService: TVProgramEmbeddedContentService,
    private val userChannelsService: UserChannelsService,
    internal val filterService: FilterService,
    private val confManager: ConfManager<Conf>,
    private val schemeManager: SchemeManager,
    private val errorBuilder: ErrorBuilder,
    private val dispatcher: CoroutinesDispatcherProvider,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    pagerVisibilityManager: PagerVisibilityManager,
    position: Int?,
    pageName: String?,
    fragment: Fragment
) : FetchStatusViewModel(
    analytics,
    appLaunchInfoHelper,
    fragment,
    appVisibilityHelper,
    pagerVisibilityManager,
    pageName,
    position
), SlotSelectorViewModel {
    /**
     * Fetches and refresh-time updates run on the IO dispatcher.
     */
    private val coroutineContext = dispatcher.io

    /**
     * Collectors get a new timestamp each time onAutomaticRefresh runs, because the flow is
     * lastRefreshTime.
     */
    override fun getPublicationIdFlow(): MutableStateFlow<Long> = lastRefreshTime
    override fun getMessages(): SharedFlow<String> = errorEventsFlow
    override fun getAvailableSlots(): State<List<ListItemUiModel.ChannelUiModel>> = channelItemsRef
    /**
     * If the broadcast item has no deeplink, or SchemeManager does not handle it as a BROADCAST
     * scheme, a content-unavailable message is emitted on errorEvents instead. Because emit
     * suspends, it is launched in viewModelScope, and with no collector the message is not kept.
     */
    override fun setListener(item: ListItemUiModel.BroadcastUiModel) {
        val deeplink = item.deeplink
        if (deeplink.isNullOrEmpty() || !schemeManager.handle(Uri.parse(deeplink), AllowedSchemeType.BROADCAST)) {
            val error = ContentUnavailableError.ContentUnavailableErrorFactory.create(errorBuilder)
            viewModelScope.launch {
                errorEvents.emit(error.getUserMessage())
            }
        }

    }
    override fun getSelectedItem(): MutableState<Filter> = filterState
    override fun getAdditionalElements(): MutableState<List<AdditionalElement>> = additionalElements

    override fun getState(): MutableState<PtvScreenState> = programState
    /**
     * Only selectedChannelId is cleared. lastRequestedChannelId stays, so selecting the same
     * channel again still does not refetch.
     */
    override fun reset() {
        selectedChannelId = null
    }

    override fun getLabel(): String? = selectedChannelId
    override fun getShowDialog(): MutableState<Boolean> = isLoaded
    override fun getSelectedSlot(): MutableState<ListItemUiModel.ChannelUiModel?> = selectedChannel
    /**
     * While this is null, loadChannelList selects the first channel by default.
     */
    internal var selectedChannelId: String? = null
    private val programState: MutableState<PtvScreenState> = mutableStateOf(PtvScreenState.LoadingState)
    private val channelItems = mutableStateOf(emptyList<ListItemUiModel.ChannelUiModel>())
    internal val channelItemsRef: State<List<ListItemUiModel.ChannelUiModel>> = channelItems
    /**
     * It starts null because channelItems is still empty when this initializer runs.
     */
    internal val selectedChannel = mutableStateOf(channelItemsRef.value.firstOrNull())

    internal val filterState = mutableStateOf(Filter(emptyList(), emptyList(), false))
    private val errorEvents = MutableSharedFlow<String>()
    private val errorEventsFlow = errorEvents.asSharedFlow()

    private val additionalElements = mutableStateOf(emptyList<AdditionalElement>())

    /**
     * Starts true and is set true again after each successful fetch.
     */
    internal val isLoaded = mutableStateOf(true)
    private val lastRefreshTime = MutableStateFlow(0L)
    private var refreshJob: Job? = null

    // Reloads the current channel's program whenever the configuration changes.
    private val confListener: (Conf?, Conf?) -> Unit = { _, _ ->
        lastRequestedChannelId?.let { updateFetchStatus(FetchStatus.AUTOMATIC_FETCH) }
    }

    /**
     * This is the channel the next fetch uses. The configuration listener only triggers a fetch
     * once it is non-null.
     */
    internal var lastRequestedChannelId: String? = null
    /**
     * Rebuilds the channel list whenever the user channels data source changes. The Boolean
     * argument is ignored.
     */
    private val channelsListener: (Boolean) -> Unit = {
        viewModelScope.launch { loadChannelList() }
    }

    /**
     * Order of setup: start the channel load, observe channel changes, start FilterCollector2,
     * read the additional elements synchronously, then observe configuration changes.
     */
    init {
        viewModelScope.launch { loadChannelList() }
        userChannelsService.addDataSourceDidChangeObserver(channelsListener)
        viewModelScope.launch { FilterCollector2(this@TvProgramViewModel)() }
        additionalElements.value = tvProgramEmbeddedContentService.getAdditionalElements() ?: emptyList()
        confManager.observers.add(confListener)
    }

    /**
     * Maps each user channel to a ChannelUiModel with id, title and logo, then waits 500 ms. For
     * example, with channels [A, B] and no selection, it calls setItemValue(INITIAL, A.id) and
     * sets selectedChannel to A. A later reload calls setItemValue with A again, which is a no-op.
     */
    private suspend fun loadChannelList() {
        val mappedChannels = userChannelsService.userChannels()
            .map { channel ->
                ListItemUiModel.ChannelUiModel(channel.id, channel.title, channel.logo)
            }
        channelItems.value = mappedChannels
        delay(500)
        // Selects the first channel by default when none has been chosen yet.
        if (selectedChannelId == null) {
            val firstChannel = channelItemsRef.value.firstOrNull()
            if (firstChannel != null) {
                setItemValue(FetchStatus.INITIAL, firstChannel.id)
                selectedChannel.value = firstChannel
            }
        }
    }

    override fun onFetchStatusChanged(fetchStatus: FetchStatus, forceReload: Boolean) {
        // The channel id is captured before launching, so the fetch uses the id current at call
        // time. A null id is sent as an empty string.
        val channelId = lastRequestedChannelId
        viewModelScope.launch(coroutineContext) {
            programState.value = PtvScreenState.LoadingState
            // If the filter has no date, the current clock time is used.
            val date = filterService.filterDate.value ?: Date(Clock.currentTimeMillis())
            val result = tvProgramService.getTVProgramByChannel(date, channelId ?: "")
            when (result) {
                is Result2.Success -> {
                    // Flattens every channel entry's broadcasts into one list, tagging each with
                    // its channel id and the light and full displayable flags from the current
                    // configuration. Missing channels or broadcasts give an empty list.
                    val broadcasts = result.data.channels
                        ?.flatMap { (channelId, channelDetails) ->
                            channelDetails.broadcasts?.map { broadcast ->
                                broadcast.toBroadcastUiModel(
                                    channelId,
                                    tvProgramEmbeddedContentService,
                                    confManager.getCurrentConf().tvProgram?.displayableFlagsLight,
                                    confManager.getCurrentConf().tvProgram?.displayableFlagsFull
                                )
                            } ?: emptyList()
                        } ?: emptyList()
                    programState.value = PtvScreenState.ContentState(false, broadcasts)
                    isLoaded.value = true
                    // Defaults to 3600.0 when the metadata has no reload interval. The previous
                    // job is cancelled first, so at most one auto-refresh job is held.
                    val reloadInterval = result.data.metadata.reloadInterval ?: 3600.0
                    refreshJob?.cancel()
                    refreshJob = viewModelScope.launch(dispatcher.io) {
                        AutoRefreshJob(reloadInterval, this@TvProgramViewModel)()
                    }
                    // Both outcomes reset the fetch state, but only success calls
                    // onVisibilityChanged.
                    initializeFetchState()
                    onVisibilityChanged()
                    
                }
                is Result2.Failure -> {
                    programState.value = PtvScreenState.ErrorState(result.error)
                    initializeFetchState()
                }
            }
        }
    }

    override fun onAutomaticRefresh() {
        viewModelScope.launch(coroutineContext) {
            // The current time in milliseconds becomes the new publication id.
            lastRefreshTime.value = Date().time
        }
    }

    override fun isEnabled(): Boolean {
        // Returns true only when the night-mode class name equals "dark".
        return userSettingsService.nightModeToClassName == "dark"
    }

    override fun resolveSlot(context: Context): DeviceInfo.ContainerStyle = deviceInfo.containerStyle(context)

    /**
     * Unregisters both observers registered in init and stops auto-refresh. Coroutines in
     * viewModelScope are cancelled with the scope.
     */
    override fun onCleared() {
        userChannelsService.removeDataSourceDidChangeObserver(channelsListener)
        confManager.observers.remove(confListener)
        refreshJob?.cancel()
    }

    override fun setItemValue(fetchStatus: FetchStatus, channelId: String) {
        // Repeating the same channel id is ignored, so only a change of channel triggers a fetch
        // status update.
        if (lastRequestedChannelId != channelId) {
            lastRequestedChannelId = channelId
            updateFetchStatus(fetchStatus)
        }
    }

    /**
     * Bumps the refresh timestamp. A ChannelProgramDisplayEvent is tracked only when both a filter
     * date and a selected channel title exist.
     */
    override fun onPagesVisible(keyValue: KeyValue?) {
        onAutomaticRefresh()
        val date = filterService.filterDate.value
        if (date != null) {
            val title = selectedChannel.value?.title
            if (title != null) {
                val event = ChannelProgramDisplayEvent(title, date)
                trackTagEvent(TagAnalyticsEvent(event, keyValue))
            }
        }
    }
}
