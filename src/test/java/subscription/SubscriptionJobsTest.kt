/*
 * Runs the subscription flows (offers page, purchase, receipt check, restore and the check
 * interval) against the stub server and an in-process billing service whose purchases the tests
 * set. Purchases are held on the InAppBillingService class, so stop clears them before closing the
 * app. Results are read from the session's current user, the conf manager and the settings
 * fragment's view state rather than from the screen.
 */
package subscription

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth2.UserCacheService
import app.subscription.ReceiptResult
import app.webview.ReaderWebView
import com.android.vending.billing.InAppBillingService
import com.fenrabex.fr.R
import com.fenrabex.fr.TlrApplication
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import model.SubscriptionViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import subscription.ui.SubscriptionSettingsFragment
import testconf.ServedApp
import testconf.settle

// The subscription jobs from the start, on stubs/server's data and the Play Store's stand-in (which the host binds)
@RunWith(RobolectricTestRunner::class)
class SubscriptionJobsTest {
    private lateinit var served: ServedApp
    private val server get() = served.server
    private val controller get() = served.controller
    /**
     * Read again from the running application on every access.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as TlrApplication).applicationComponent

    @Before
    fun start() {
        served = ServedApp(3000)
    }

    @After
    fun stop() {
        // The purchases belong to the class rather than to one instance, so without this they
        // would carry into the next test.
        InAppBillingService.clearPurchases()
        served.stop()
    }

    /**
     * The root and all its descendants, parents first.
     */
    private fun views(view: View = controller.get().window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    // the toolbar's subscribe button opens the offers with the store's prices; a purchase ends cancelled (unpaid)
    @Test
    fun subscribeShowsTheStoresOffersAndAPurchaseEndsCancelled() {
        controller.get().findViewById<View>(R.id.toolbar_subscribe_btn).performClick()
        // The wait ends once one price has been injected into the page; the other price is checked
        // on the same page below.
        settle { views().filterIsInstance<ReaderWebView>().any { shadowOf(it).lastEvaluatedJavascript?.contains("9,99 €") == true } }
        // single requires exactly one reader web view.
        val page = views().filterIsInstance<ReaderWebView>().single()
        assertTrue(shadowOf(page).lastEvaluatedJavascript, shadowOf(page).lastEvaluatedJavascript.contains("99,99 €"))
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<SubscriptionSettingsFragment>().single()
        // Calling the web view's listener directly sends the subscribe request the page's button
        // would.
        page.listener!!.onSubscribeRequested("subscription.subscribe", hashMapOf("productId" to "tlr.premium.monthly", "planId" to "monthly"))
        settle { fragment.viewModel.viewState.value is SubscriptionViewState.ReceiptHandled }
        val result = (fragment.viewModel.viewState.value as SubscriptionViewState.ReceiptHandled).result
        // The cast fails if the result is of any other kind.
        assertEquals(21, (result as ReceiptResult.ApiErrorResult).error.code) // the purchase was cancelled
        assertFalse(component.getLoginSession().currentUser().hasAccess())
    }

    // a paid purchase (set by this test) reaches premium through the receipt check's receipt_info
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun aPaidPurchaseReachesPremiumThroughReceiptInfo() {
        // Registers a purchase for this app's package, so the billing service reports it as owned.
        InAppBillingService.addPurchase("tlr.premium.monthly", "gpa-tlr-premium-0001", RuntimeEnvironment.getApplication().packageName)
        // the receipt check's call (ReceiptCheckManagerImpl), off the main thread: the store answers through it
        val check = CoroutineScope(Dispatchers.IO).async { component.getReceiptManager().fetchSubscriptionStatus(true) }
        settle { check.isCompleted }
        assertTrue(check.getCompleted() is app.result.Result2.Success)
        assertTrue(component.getLoginSession().currentUser().hasAccess())
        // The conf's premium flag is polled on its own, apart from the user's access checked
        // above.
        settle { component.getConfManager().getCurrentConf().metadata?.premium == true }
        assertTrue(component.getConfManager().getCurrentConf().metadata?.premium == true)
    }

    // restoring with no purchase in the store says the receipt can't be checked (nothing sent to receipt_info)
    @Test
    fun restoreWithNoPurchaseShowsTheError() {
        controller.get().findViewById<View>(R.id.toolbar_user_btn).performClick()
        settle { views().any { it.id == R.id.account_restore_item } }
        views().first { it.id == R.id.account_restore_item }.performClick()
        // The snackbar appears only after the restore fails.
        settle { views().any { it.id == R.id.snackbar_text } }
        val message = views().filterIsInstance<TextView>().first { it.id == R.id.snackbar_text }.text
        // Only the suffix, the app's error tag, is checked.
        assertTrue(message.toString(), message.endsWith("[U-110]"))
    }

    // the rule the start/resume check rests on: a check is due once the conf's success interval (at least 300 s) is past
    @Test
    fun theReceiptCheckIsDueOnceItsIntervalIsPast() {
        val manager = controller.get().receiptCheckManager
        // The cache is a private field of the manager, so it is read through reflection.
        val cache = manager.javaClass.getDeclaredField("userCacheService").apply { isAccessible = true }.get(manager) as UserCacheService
        // 290 s ago is still inside a 300 s interval, so no check is due.
        cache.setLastReceiptCheckSuccessDate(Date(System.currentTimeMillis() - 290_000))
        assertFalse(manager.isNeeded())
        cache.setLastReceiptCheckSuccessDate(Date(System.currentTimeMillis() - 310_000))
        // 310 s ago is past a 300 s interval, so a check is due.
        assertTrue(manager.isNeeded())
    }
}
