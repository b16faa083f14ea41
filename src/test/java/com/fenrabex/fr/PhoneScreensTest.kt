/*
 * Checks, on a 360 x 740 dp configuration, that the first screens can be reached by real touches.
 * A touch is a down and an up dispatched at a control's centre through its window's root view, so
 * a covered control never receives it. Each control the code relies on must be shown, have a
 * non-zero size and lie wholly inside the display. find searches the visible dialogs before the
 * activity window, so a bottom sheet takes precedence over the screen behind it. The single test
 * walks guide, filter sheet, profile, sign-in and two tabs in order, each step starting from the
 * screen the previous touch opened.
 */
package com.fenrabex.fr

import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import app.account.ui.ProfileFragment
import app.search.ui.SearchFragment
import account.signin.SignInFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import editorial.pager.TabPagerFragment
import guide.filter.FilterBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testconf.ServedApp
import testconf.fragments
import testconf.settle

// The screens within three touches of the start, on a phone of 360 x 740 dp, reached by touches (a finger's down and up
// where the control is drawn, so a control under another view is not reached): the controls their code uses have a size
// and lie on the screen
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreensTest {
    /**
     * Assigned in start before the test runs.
     */
    private lateinit var served: ServedApp
    private val server get() = served.server
    private val controller get() = served.controller
    private val app get() = RuntimeEnvironment.getApplication() as TlrApplication

    @Before
    fun start() {
        // The first screen is given 2000 ms to load after the served conf arrives.
        served = ServedApp(2000)
    }

    @After
    fun stop() {
        served.stop()
    }

    /** The windows in front: the activity's, then the dialogs shown over it (a bottom sheet is one). */
    private fun windows(): List<View> = listOf(controller.get().window.decorView) +
        ShadowDialog.getShownDialogs().filter(Dialog::isShowing).mapNotNull { it.window?.decorView }

    /**
     * Reversed so the dialogs, listed after the activity, are searched first; only shown views
     * count, so a hidden view with the same id in a back window is skipped, and a miss fails with
     * the id's resource name.
     */
    private fun find(id: Int): View = windows().asReversed().firstNotNullOfOrNull { window -> window.findViewById<View>(id)?.takeIf(View::isShown) }
        ?: throw AssertionError("no ${app.resources.getResourceEntryName(id)} shown")

    /** The control is shown with a size, inside its window, which lies on the screen. */
    private fun assertOnScreen(view: View) {
        // A view without an id makes getResourceEntryName throw, so the failure message names it
        // by class, description or text instead.
        val name = runCatching { app.resources.getResourceEntryName(view.id) }.getOrElse { "${view.javaClass.simpleName} ${view.contentDescription ?: (view as? TextView)?.text}" }
        // Screen coordinates, compared below with the display size in pixels.
        val at = IntArray(2).also(view::getLocationOnScreen)
        val screen = app.resources.displayMetrics
        assertTrue("$name is ${view.width}x${view.height} px", view.isShown && view.width > 0 && view.height > 0)
        // Example: a view 100 px wide placed at x 300 on a 360 px wide display fails, since 300 +
        // 100 > 360.
        assertTrue("$name lies at ${at[0]},${at[1]} ${view.width}x${view.height}, off the ${screen.widthPixels}x${screen.heightPixels} screen",
            at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= screen.widthPixels && at[1] + view.height <= screen.heightPixels)
    }

    private fun assertOnScreen(vararg ids: Int) = ids.forEach { assertOnScreen(find(it)) }

    /** A finger put down and lifted at the middle of [view], on its window. */
    private fun touch(view: View) {
        // The check runs first, so a touch is never sent to a point off the screen.
        assertOnScreen(view)
        // Window coordinates, because the event goes to the window's root view, which measures
        // from its own origin.
        val at = IntArray(2).also(view::getLocationInWindow)
        // Example: a view at 40,100 measuring 80 x 48 is touched at 80,124.
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Down and up share one time, forming a single instant tap; each event is recycled once
        // dispatched.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Dispatching from the root lets the hierarchy route the touch, so whatever view is
            // drawn on top at that point receives it.
            MotionEvent.obtain(time, time, action, x, y, 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
        }
        settle(1500) { false }
    }

    /** The bottom bar's tabs, each with its word shown. */
    private fun tabs(): Map<String, View> = (find(R.id.bottom_navigation) as ViewGroup).getChildAt(0).let { it as ViewGroup }.children
        .filterIsInstance<BottomNavigationItemView>().associateBy { it.itemData!!.title.toString() }
        .onEach { (title, tab) -> assertOnScreen(tab.descendants.filterIsInstance<TextView>().first { it.isShown && it.text.toString() == title }) }

    /**
     * getValue throws when no tab carries that title.
     */
    private fun tab(title: String) = touch(tabs().getValue(title))

    /**
     * reified lets the type test run at runtime; after the wait, the assertion turns a timeout
     * into a failure that names the missing fragment.
     */
    private inline fun <reified T : Fragment> assertShown() = settle { fragments(controller.get()).any { it is T && it.isResumed } }.also {
        assertTrue("${T::class.java.simpleName} not shown", fragments(controller.get()).any { it is T && it.isResumed })
    }

    @Test
    fun theScreensNearTheStartAreReachedByTouchOnAPhone() {
        // the consent asked at the first start covers the screen
        assertOnScreen(R.id.container_cmp_view)
        // the guide: the bottom bar's tabs, the toolbar's controls, the filters
        assertEquals(listOf("Programme TV", "Actus", "Magazine", "Recherche"), tabs().keys.toList())
        // The toolbar controls and the filter button must all be reachable on the guide.
        assertOnScreen(R.id.toolbar_date_view, R.id.toolbar_subscribe_btn, R.id.toolbar_user_btn, R.id.ptv_filter_button)
        touch(find(R.id.ptv_filter_button))
        assertShown<FilterBottomSheetFragment>()
        // Closing the sheet matters: while shown, find would search its window before the screen
        // behind it.
        ShadowDialog.getShownDialogs().last(Dialog::isShowing).onBackPressed()
        settle(1000) { false }

        // the account: sign-in
        touch(find(R.id.toolbar_user_btn))
        // Tapping the user button opens the profile for a signed-out user.
        assertShown<ProfileFragment>()
        assertOnScreen(R.id.account_sign_in_btn, R.id.account_sign_up_btn)
        touch(find(R.id.account_sign_in_btn))
        // The sign-in form must follow a tap on the profile's sign-in button.
        assertShown<SignInFragment>()
        assertOnScreen(R.id.edit_email, R.id.edit_mdp, R.id.button_connect)

        // the tabs
        tab("Actus")
        // The tab's screen must be resumed before its controls are checked.
        assertShown<TabPagerFragment>()
        assertOnScreen(R.id.tab_layout, R.id.pager_article)
        tab("Recherche")
        // The search tab opens the search screen, whose field must be on screen.
        assertShown<SearchFragment>()
        assertOnScreen(R.id.search_field)
    }
}
