package app.ptv

import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.ptv.viewmodel.PTVByChannelFragment
import app.ptv.viewmodel.PTVByHourFragment
import app.ptv.viewmodel.PTVSelectorViewDialog
import app.ptv.viewmodel.ShowHourPopupAction
import extensions.isSameDay
import android.os.Looper
import app.source.AllowedSchemeType
import app.deeplink.DeeplinkHandler
import app.deeplink.SchemeManager
import app.di.JsonModule
import app.rating.CritiqueRating
import app.result.Result2
import com.android.billingclient.api.toCritiqueRating
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.TlrApplication
import com.fenrabex.fr.di.component.ApplicationComponent
import com.fenrabex.fr.features.ptv.service.Filter
import com.fenrabex.fr.features.ptv.service.TVProgram
import com.fenrabex.fr.features.ptv.service.Type
import fr.torralio.editorial.features.pager.EditorialPagerFragment
import fr.torralio.foundation.filters.model.SelectionCodeStreamFilter
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ptv.ui.ListItemUiModel
import ptv.ui.PtvScreenState
import ptv.ui.TimeSlot
import ptv.ui.buildContentItems
import ptv.ui.toBroadcastUiModel
import server.StubServer

// The TV guide's jobs as the app joins them, over stubs/server: the served conf's url templates, the guide's routes
// and the tv-program embedded content
@RunWith(RobolectricTestRunner::class)
class TvGuideJobsTest {

    private val paris = ZoneId.of("Europe/Paris")
    private val today: Date = Date.from(LocalDate.now(paris).atTime(12, 0).atZone(paris).toInstant())

    private lateinit var controller: ActivityController<MainActivity>

    /** Runs [block] in the started app once the served conf and the tv-program catalogue are in. */
    private fun withServedGuide(block: (ApplicationComponent, MainActivity) -> Unit) {
        val server = StubServer.start(File("stubs/server/data"), 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
                this.controller = controller
                val component = (RuntimeEnvironment.getApplication() as TlrApplication).applicationComponent
                component.getConfManager().onForeground()
                val end = System.currentTimeMillis() + 30_000
                while ((component.getConfManager().getCurrentConf().hash == "embedded-free" ||
                        component.getTvProgramEmbeddedContent().get()?.channels?.size != 10) && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(50)
                }
                block(component, controller.get())
            }
        } finally {
            server.stop()
        }
    }

    /** Runs the app until [what] gives something. */
    private fun <T> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            what()?.let { return it }
            check(System.currentTimeMillis() < end) { "not reached in 20 s" }
        }
    }

    /** Shows [page] over the activity, as the guide's pager shows its pages. */
    private fun <F : Fragment> MainActivity.show(page: F): F {
        supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    private fun SemanticsNode.texts(): List<String> =
        listOfNotNull(config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }) + children.flatMap { it.texts() }

    private fun TVProgram.broadcasts() = channels!!.values.flatMap { it.broadcasts.orEmpty() }

    private fun <T> Result2<*, T>.data(): T = (this as Result2.Success<T>).data

    // now, each of the ten channels shows what is on air; the evening's second part starts when the first ends
    @Test
    fun nowAndPrimeTimeListEachChannel() = withServedGuide { component, _ ->
        val guide = component.getTvProgramService()
        val now = runBlocking { guide.getTVProgramNow() }.data()
        val part1 = runBlocking { guide.getTVProgramPrimeTimePartOne(today) }.data()
        val part2 = runBlocking { guide.getTVProgramPrimeTimePartTwo(today) }.data()

        assertEquals(10, now.channels!!.size)
        now.channels!!.values.forEach { channel ->
            val onAir = channel.broadcasts!!.first()
            assertTrue(onAir.startDate!! <= Date() && onAir.endDate!! > Date())
        }
        assertEquals(part1.channels!!.keys, part2.channels!!.keys)
        part1.channels!!.forEach { (id, channel) ->
            assertEquals(channel.broadcasts!!.single().endDate, part2.channels!![id]!!.broadcasts!!.single().startDate)
        }
    }

    // the hour picked gives what is on air in its two-hour slot
    @Test
    fun byHourGivesTheSlotOfTheHourPicked() = withServedGuide { component, _ ->
        val slot = runBlocking { component.getTvProgramService().getTVProgramBySchedule(today, "14") }.data().broadcasts()

        val start = Date.from(LocalDate.now(paris).atTime(14, 0).atZone(paris).toInstant())
        val end = Date.from(LocalDate.now(paris).atTime(16, 0).atZone(paris).toInstant())
        assertTrue(slot.isNotEmpty())
        assertTrue(slot.all { it.startDate!! < end && it.endDate!! > start })
    }

    // one channel's day, from 06:00 to the next morning
    @Test
    fun byChannelGivesThatChannelsDay() = withServedGuide { component, _ ->
        val day = runBlocking { component.getTvProgramService().getTVProgramByChannel(today, "2") }.data()

        assertEquals(setOf("2"), day.channels!!.keys)
        assertEquals(listOf("Télématin", "Les Enquêtes", "Journal de 13h", "Planète Sauvage", "N'oubliez pas",
            "Journal de 20h", "Meurtres au village", "Débat de société"), day.broadcasts().map { it.title })
    }

    // the page opens on the first channel's day; channel 2, picked then, is selected and its day is laid out in
    // the list (as a frame draws it)
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun byChannelPageLaysOutThatChannelsDay() = withServedGuide { _, activity ->
        val page = activity.show(PTVByChannelFragment.newInstance("by-channel", null, "BY_CHANNEL", 3))
        fun channelsDay(id: String) = waitFor {
            (page.viewModel.getState().value as? PtvScreenState.ContentState)?.broadcasts?.takeIf { day -> day.isNotEmpty() && day.all { it.channelUiModel?.id == id } }
        }
        channelsDay("1")
        page.selectPagerKey("2")
        val day = channelsDay("2")
        val root = (page.view as ViewGroup).getChildAt(0) as ViewRootForTest

        assertEquals("2", page.viewModel.selectedSlot.value?.id)
        // the frames that follow lay the list out (the first item's layout threw before the mend)
        val shown = waitFor<String> { root.measureAndLayoutForTest(); root.semanticsOwner.rootSemanticsNode.texts().firstOrNull { shown -> day.any { shown.contains(it.broadcastTitle) } } }
        assertTrue(shown.isNotEmpty())
    }

    // the hour picked closes the picker, and the by-hour page loads that slot
    @Test
    fun anHourPickedClosesThePickerAndLoadsItsSlot() = withServedGuide { _, activity ->
        val page = activity.show(PTVByHourFragment.newInstance("by-hour", null, "BY_HOUR", 4))
        ShowHourPopupAction(page)()
        val picker = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<PTVSelectorViewDialog>().firstOrNull() }
        picker.viewModel.select(picker.viewModel.getItems().value.first { it.title == "20h-22h" })

        waitFor { activity.supportFragmentManager.fragments.none { it is PTVSelectorViewDialog }.takeIf { it } }
        assertEquals(TimeSlot.SLOT_20_22, page.viewModel.currentTimeSlot)
        val slot = waitFor { (page.viewModel.getState().value as? PtvScreenState.ContentState)?.broadcasts?.takeIf { it.isNotEmpty() } }
        assertTrue(slot.all { broadcast ->
            val day = broadcast.startDate!!.toInstant().atZone(paris).toLocalDate()
            listOf(day, day.minusDays(1)).any {
                broadcast.startDate!!.toInstant() < it.atTime(22, 0).atZone(paris).toInstant() &&
                    broadcast.endDate!!.toInstant() > it.atTime(20, 0).atZone(paris).toInstant()
            }
        })
    }

    // the date filter: a day that is over goes back to today when the app comes back; yesterday's stays before 6 AM
    @Test
    fun aDateFilterThatIsOverGoesBackToTodayOnResume() = withServedGuide { component, _ ->
        val filter = component.getFilterService()
        fun resumedWith(date: Date): Date {
            filter.saveFilterDate(date)
            shadowOf(Looper.getMainLooper()).idle()
            controller.pause().resume()
            shadowOf(Looper.getMainLooper()).idle()
            return filter.filterDate.value!!
        }

        assertTrue(resumedWith(Date(System.currentTimeMillis() - 2 * 86_400_000L)).isSameDay(Date()))
        val beforeSix = java.util.Calendar.getInstance()[java.util.Calendar.HOUR_OF_DAY] < 6
        assertEquals(!beforeSix, resumedWith(Date(System.currentTimeMillis() - 86_400_000L)).isSameDay(Date()))
    }

    // a broadcast's selection code filter that names no code takes the declared default
    @Test
    fun aSelectionCodeFilterWithoutItsCodeTakesItsDefault() {
        val filter = JsonModule().provideMoshi().adapter(SelectionCodeStreamFilter::class.java)
            .fromJson("""{"type": ["user_selection_code"]}""")!!
        assertEquals("", filter.selectionCode.pattern)
    }

    // a broadcast's deep link opens the element page
    @Test
    fun aBroadcastsLinkOpensItsPage() = withServedGuide { component, activity ->
        val broadcast = runBlocking { component.getTvProgramService().getTVProgramNow() }.data().broadcasts().first()
        val navigator = component.getAppNavigator()
        val schemeManager = SchemeManager(DeeplinkHandler(navigator, component.getConfManager()), navigator)

        assertTrue(schemeManager.handle(Uri.parse(broadcast.deeplink), AllowedSchemeType.BROADCAST))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is EditorialPagerFragment })
    }

    // a genre and a rating narrow the list (to the broadcasts shown with that rating); a filter that leaves nothing gives the empty guide; a filter is kept
    @Test
    fun filtersNarrowTheListAndAreKept() = withServedGuide { component, _ ->
        val catalogue = component.getTvProgramEmbeddedContent()
        val broadcasts = runBlocking { component.getTvProgramService().getTVProgramBySchedule(today, "20") }.data()
            .channels!!.flatMap { (id, channel) -> channel.broadcasts!!.map { it.toBroadcastUiModel(id, catalogue, null, null) } }
        val channels = (1..10).map { it.toString() }
        fun list(filter: Filter) =
            buildContentItems(component.getImageLoader(), broadcasts, channels, filter, emptyList()).map { it as ListItemUiModel.BroadcastUiModel }
        val film = catalogue.get()!!.filterTypes.first { it.id == "film" }

        val films = list(Filter(emptyList(), listOf(film), true))
        val goodFilms = list(Filter(listOf(CritiqueRating.QUADRUPLE_T), listOf(film), true))
        val nothing = list(Filter(emptyList(), listOf(Type("none", "Aucun")), true))

        assertTrue(films.isNotEmpty() && films.size < broadcasts.size && films.all { it.broadcastTypeId == "film" })
        assertTrue(goodFilms.size < films.size && goodFilms.isNotEmpty() && goodFilms.all { it.rating!!.toCritiqueRating() == CritiqueRating.QUADRUPLE_T })
        assertTrue(nothing.isEmpty())
        component.getFilterService().saveFilter(Filter(emptyList(), listOf(film), true))
        assertEquals("film", androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .getString("fr.fenrabex.app.types", null))
    }

    // the conf's channels first; a channel removed and one moved are saved, and the guide's observers are told
    @Test
    fun myChannelsAreSavedInTheirOrder() = withServedGuide { component, _ ->
        val userChannels = component.getUserChannelsService()
        var told = false
        userChannels.addDataSourceDidChangeObserver { told = true }

        assertEquals(listOf("1", "2", "3", "4", "5", "6"), userChannels.userChannels().map { it.id })
        val picked = userChannels.userChannels().filter { it.id != "3" }.toMutableList()
        picked.add(0, picked.removeAt(picked.indexOfFirst { it.id == "6" }))
        userChannels.saveUserChannels(picked)

        assertEquals(listOf("6", "1", "2", "4", "5"), userChannels.userChannels().map { it.id })
        assertTrue(told && userChannels.hasCustomChannels())
    }
}
