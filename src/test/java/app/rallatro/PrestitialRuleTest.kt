package app.rallatro

import android.content.Context
import app.cmp.service.CmpService
import app.rallatro.di.RallaTroModule
import app.rating.prefs.AppRatingPreferences
import app.tabs.TabStatePreferences
import app.user.ConsentDateProvider
import consent.ConsentPurpose
import consent.ConsentStatus
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testconf.confManagerWith

// The prestitial ad on coming back to the app: the conf's splash interval since the app was closed, and the ads consent
@RunWith(RobolectricTestRunner::class)
class PrestitialRuleTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The close date and the consent date are read from this same preferences file.
     */
    private val userPreferences = context.getSharedPreferences("UserSharedPreferences", Context.MODE_PRIVATE)
    /**
     * One consent object is shared by the tests; each test sets its status before building a
     * helper.
     */
    private val consent = Consent()

    /**
     * Builds a fresh helper whose close date is the given number of minutes back. Read as seconds,
     * time_interval 300 falls between the two cases: 2 min = 120 s and 10 min = 600 s.
     */
    private fun closedMinutesAgo(minutes: Long, nonPersonalizedAds: Boolean = false): adconfig.SmartAdAdvertisingHelper {
        AppRatingPreferences(userPreferences).setAppCloseDate(Date(System.currentTimeMillis() - minutes * 60_000))
        val confManager = confManagerWith(context, """"third_parties": {"rallatro": {"active": true, "site_id": 1,
            "non_personalized_ads": $nonPersonalizedAds, "splash": {"page_id": 2, "format_id": 3, "time_interval": 300}}}""")
        val module = RallaTroModule()
        return module.provideRallaTroService(
            module.provideRallaTroConfiguration(ConfManagerRallaTroConfigSource(confManager, consent)),
            module.provideRallaTroPreferences(ConsentDateProvider(TabStatePreferences(userPreferences)))
        )
    }

    @Test
    fun shownOnceWhenTheAppWasClosedLongerThanTheInterval() {
        consent.ads = ConsentStatus.ALLOWED
        val helper = closedMinutesAgo(10)

        // The second call gives false, so a return shows the prestitial once only.
        assertEquals(listOf(true, false), listOf(helper.shouldDisplayAdvertising(), helper.shouldDisplayAdvertising()))
    }

    @Test
    fun notShownBeforeTheIntervalNorWithoutConsentUnlessAdsAreNonPersonalized() {
        consent.ads = ConsentStatus.ALLOWED
        val tooSoon = closedMinutesAgo(2).shouldDisplayAdvertising()
        // WAITING is the status before the user answers.
        consent.ads = ConsentStatus.WAITING
        val noConsent = closedMinutesAgo(10).shouldDisplayAdvertising()
        // Same wait and same missing consent, but non_personalized_ads lets the prestitial
        // through.
        val nonPersonalized = closedMinutesAgo(10, nonPersonalizedAds = true).shouldDisplayAdvertising()

        assertEquals(listOf(false, false, true), listOf(tooSoon, noConsent, nonPersonalized))
    }

    // The user's answer to the consent dialog, which the prestitial reads for the ads purpose only
    private class Consent : CmpService {
        var ads = ConsentStatus.WAITING
        /**
         * Reading any purpose but ADS fails the test, so an unexpected read shows up at once.
         */
        override fun getConsentStatus(category: ConsentPurpose) = if (category == ConsentPurpose.ADS) ads else error("$category")
        /**
         * The other members fail if called, since the prestitial must not read them.
         */
        override fun getConsentData(): Map<String, Any?> = error("not read")
        override fun start() = error("not read")
        override fun isStarted(): Boolean = error("not read")
        override fun needsConsentUpdate(): Boolean = error("not read")
        override fun updateConsent(parameters: HashMap<String, Any?>) = error("not read")
        override fun getConsentSummary(): String = error("not read")
        override fun addConsentObserver(observer: () -> Unit) = error("not read")
        override fun getCategoryConsent(rawCategory: String): ConsentStatus? = error("not read")
        override fun getCategoriesAsMap(): LinkedHashMap<String, String?> = error("not read")
    }
}
