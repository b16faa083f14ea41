/*
 * Drives the filter bottom sheet: it keeps a back stack of FilterScreen pages and a FilterState
 * built from the current filter. The constructor seeds the stack with the root page and the state
 * with the service's current filter. It then wires the filter LiveData in as a source so that
 * later changes reach filterState. pushScreen and popScreen copy the stack, edit the copy and post
 * it, and getCurrentScreen reads its top.
 */
package guide.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.rating.CritiqueRating
import app.source.AddChannelsTracking
import app.source.BackSource
import app.source.BouquetTracking
import app.source.CategoryTracking
import app.source.ChannelsTracking
import app.source.FilterTracking
import analytics2.Analytics
import analytics4.CustomizeChannelsDisplayEvent
import launch.AppLaunchInfoHelper
import com.fenrabex.fr.features.ptv.service.Filter
import com.fenrabex.fr.features.ptv.service.FilterService
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService
import fragment.visibility.SimpleVisibilityViewModel
import fragment.visibility.TagAnalyticsEvent
import fr.torralio.foundation.visibility.AppVisibilityHelper
import keyvalue.KeyValue
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import javax.inject.Inject

internal class FilterViewModel @Inject constructor(tvProgramEmbeddedContentService: TVProgramEmbeddedContentService, filterService: FilterService, analytics: Analytics, appLaunchInfoHelper: AppLaunchInfoHelper, appVisibilityHelper: AppVisibilityHelper, fragment: Fragment) : SimpleVisibilityViewModel(analytics, appLaunchInfoHelper, appVisibilityHelper, fragment) {
    val embeddedContentService: TVProgramEmbeddedContentService = tvProgramEmbeddedContentService
    val filterService: FilterService = filterService
    val filterState: MediatorLiveData<FilterState> = MediatorLiveData()
    /**
     * Back stack with the root screen at the bottom; the last element is treated as the current
     * screen.
     */
    val filterScreens: MutableLiveData<List<FilterScreen>> = MutableLiveData()

    init {
        filterScreens.postValue(listOf(FilterScreen.RootScreen.instance));
        filterState.addSource(filterService.filter, FilterObserver(FilterStateMapper(this)));
        val content = tvProgramEmbeddedContentService.get();
        // A null content result leaves no types to offer instead of failing.
        val filterTypes = content?.filterTypes ?: emptyList();
        val filter: Filter? = filterService.filter.value;
        // A missing or default filter gives EMPTY; otherwise isActive decides, e.g. a non-default
        // inactive filter yields INACTIVE.
        val switchStatus: SwitchStatus = if (filter != null && !filter.isDefault) {
            if (filter.isActive) SwitchStatus.ACTIVE else SwitchStatus.INACTIVE
        } else {
            SwitchStatus.EMPTY
        };
        val types = filter?.types ?: emptyList();
        // Ratings offered as note filters, highest first.
        val displayableNotes: List<CritiqueRating> = listOf(CritiqueRating.QUADRUPLE_T, CritiqueRating.TRIPLE_T, CritiqueRating.DOUBLE_T, CritiqueRating.SINGLE_T, CritiqueRating.MINUS);
        val notes = filter?.notes ?: emptyList();
        // postValue is applied later on the main thread, and updates mapped from the filter source
        // can replace this first state.
        filterState.postValue(FilterState(switchStatus, filterTypes, types, displayableNotes, notes));
    }

    /**
     * Returns the root screen while the stack has no dispatched value or is empty, so callers
     * never get null.
     */
    fun getCurrentScreen(): FilterScreen {
        val screens: List<FilterScreen>? = filterScreens.value;
        if (screens != null) {
            val screen: FilterScreen? = screens.lastOrNull();
            if (screen != null) {
                return screen;
            }
        }
        return FilterScreen.RootScreen.instance;
    }

    /**
     * The when is exhaustive over the sealed class, so any new screen type must get a tracking key
     * here.
     */
    fun getScreenTracking(): KeyValue {
        return when (this.getCurrentScreen()) {
            is FilterScreen.AddChannelsScreen -> AddChannelsTracking;
            is FilterScreen.BouquetScreen -> BouquetTracking;
            is FilterScreen.CategoryScreen -> CategoryTracking;
            is FilterScreen.ChannelsScreen -> ChannelsTracking;
            is FilterScreen.RootScreen -> FilterTracking;
            is FilterScreen.GenreScreen -> FilterTracking;
            is FilterScreen.NoteScreen -> FilterTracking;
        }
    }

    /**
     * Replays the open step for the screen on top, using the page data as the source.
     */
    override fun onPagesVisible(pagesData: KeyValue?) {
        openScreen(this.getCurrentScreen(), pagesData);
    }

    /**
     * The root screen is never removed. The source is taken before removal so the back event names
     * the page being left. For example, [Root, Channels, AddChannels] becomes [Root, Channels],
     * and Channels is opened with BackSource(AddChannelsTracking).
     */
    fun popScreen() {
        if (this.getCurrentScreen() !is FilterScreen.RootScreen) {
            val source: KeyValue = this.getScreenTracking();
            val screens: MutableList<FilterScreen>? = filterScreens.value?.toMutableList();
            if (screens != null) {
                screens.removeLast();
                filterScreens.postValue(screens);
                openScreen(screens.last(), BackSource(source));
            }
        }
    }

    /**
     * Tracks first, while the old top is still current, so the source names the previous page. The
     * append is skipped if the stack has no value yet.
     */
    fun pushScreen(filterScreen: FilterScreen) {
        openScreen(filterScreen, this.getScreenTracking());
        val screens: MutableList<FilterScreen>? = filterScreens.value?.toMutableList();
        if (screens != null) {
            screens.add(filterScreen);
            filterScreens.postValue(screens);
        }
    }

    fun openScreen(screen: FilterScreen, source: KeyValue?) {
        // Only the shared ChannelsScreen instance matches here, because that class compares by
        // identity.
        if (screen == FilterScreen.ChannelsScreen.instance) {
            trackTagEvent(TagAnalyticsEvent(CustomizeChannelsDisplayEvent(), source));
        }
    }

    /**
     * Adapts a Kotlin function to a LiveData Observer and forwards each Filter it receives to that
     * function.
     */
    class FilterObserver(private val function: Function1<Filter, Unit>) : Observer<Filter>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> {
                return function;
            }

        override fun onChanged(value: Filter) {
            function.invoke(value);
        }

        /**
         * Equality and hash follow the wrapped function, so two wrappers around the same function
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return function == other.getFunctionDelegate();
            }
            return false;
        }

        override fun hashCode(): Int {
            return function.hashCode();
        }
    }
}
