package fr.torralio.foundation.filters

import app.version.AppVersion
import fr.torralio.foundation.filters.model.NotStreamFilter
import fr.torralio.foundation.filters.model.ProductCodeStreamFilter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import streamfilter.StreamFilterApplier
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf

// The conf's parsing filters hide or show tabs, pages and ads by the user's offer
class StreamFilterRuleTest {

    /**
     * Logged in only when a product code is given; every other flag is off, so only the product
     * code tells these users apart.
     */
    private class User(private val productCode: String?) : StreamFilterUserConf {
        override val isLoggedIn = productCode != null
        override val isPremium = false
        override val isSubscriber = false
        override val hasActiveSubscription = false
        override val services: List<String>? = null
        override val selectionCode: String? = null
        override fun userProductCode() = productCode
    }

    private val app = object : StreamFilterConf {
        override fun appVersion() = AppVersion("4.3.5")
        override fun isTablet() = false
        override val preferences = null
    }

    /**
     * A function, not a value: apply changes what a filter matches, so each case needs a new
     * filter.
     */
    private fun notForPremium() = NotStreamFilter(listOf("not"), ProductCodeStreamFilter(listOf("user_product_code"), listOf("PREM")))

    @Test
    fun filtersTestTheUserTheyAreAppliedTo() {
        // Not applied: a user filter matches nobody, so its negation matches
        assertTrue(notForPremium().matches())
        assertTrue(notForPremium().also { StreamFilterApplier.apply(it, app, User("FREE")) }.matches())
        // PREM matches the product code filter, so the negation is false.
        assertFalse(notForPremium().also { StreamFilterApplier.apply(it, app, User("PREM")) }.matches())
        // A logged-out user has no product code, which is not PREM, so the negation holds.
        assertTrue(notForPremium().also { StreamFilterApplier.apply(it, app, User(null)) }.matches())
    }
}
