/*
 * Holds the app's remote configuration, parsed from JSON by Moshi and passed between Android
 * components as a Parcelable. Every section is optional. The AppConfiguration values are read from
 * metadata and fall back to fixed defaults when it is missing. tabs() builds the tab bar by
 * running each configured tab's parsing filter against the given stream filter settings, keeping
 * at most five tabs, and substituting one hardcoded home pager tab when none survive.
 */
package com.fenrabex.fr.features.configuration.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.fenrabex.fr.features.configuration.model.application.NavigationConfiguration
import com.fenrabex.fr.features.configuration.model.application.PagerTabBarItem
import com.fenrabex.fr.features.configuration.model.application.RubricPagerItem
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.PagerType
import com.fenrabex.fr.features.navigation.TabBarItem
import com.fenrabex.fr.features.navigation.TabType

import app.conf2.AppConfiguration

import extensions.epoch

import streamfilter.StreamFilterApplier
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf

import fr.torralio.foundation.webview.model.WebviewTemplate

import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null so the generated adapter accepts JSON lacking any section, and
 * readers must handle each null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Conf(
    @Json(name = "metadata")
    val metadata: MetadataConfiguration? = null,
    @Json(name = "webviews")
    val webviews: WebviewsConfiguration? = null,
    @Json(name = "application")
    val application: ApplicationConfiguration? = null,
    @Json(name = "user")
    val user: UserConfiguration? = null,
    @Json(name = "subscription")
    val subscription: SubscriptionConfiguration? = null,
    @Json(name = "cmp")
    val cmp: CmpConfiguration? = null,
    @Json(name = "client_support")
    val clientSupport: ClientSupportConfiguration? = null,
    @Json(name = "third_parties")
    val thirdParties: ThirdPartiesConfiguration? = null,
    @Json(name = "embedded_contents")
    val embeddedContents: EmbeddedContentsConfiguration? = null,
    @Json(name = "templates")
    val templates: Map<String, WebviewTemplate>? = null,
    @Json(name = "custom_browser")
    val customBrowser: CustomBrowserConfiguration? = null,
    @Json(name = "tv_program")
    val tvProgram: TvProgramConfiguration? = null,
    @Json(name = "program")
    val program: ProgramConfiguration? = null,
) : Parcelable, AppConfiguration {

    /**
     * The fallback is whatever epoch() returns, used when metadata or its date is null.
     */
    override val date: Date
        get() = metadata?.date ?: epoch()

    override val premium: Boolean
        get() = metadata?.premium ?: false

    /**
     * orEmpty() keeps hash non-null even without metadata.
     */
    override val hash: String
        get() = metadata?.hash.orEmpty()

    /**
     * 21600.0 and 300.0 apply whenever metadata or the individual interval is null; a present
     * value is used as is.
     */
    override val successInterval: Double
        get() = metadata?.successInterval ?: 21600.0

    override val failureInterval: Double
        get() = metadata?.failureInterval ?: 300.0

    /**
     * No field is checked here, so every parsed Conf reports itself valid.
     */
    override fun valid(): Boolean = true

    /**
     * Filtering runs before take(5), so removed tabs do not use up slots: seven tabs with two
     * filtered out yields the first five survivors. A null application, tabsConfiguration or tabs
     * list becomes an empty list and so also gets the fallback.
     */
    fun tabs(
        streamFilterConf: StreamFilterConf,
        streamFilterUserConf: StreamFilterUserConf
    ): List<TabBarItem> =
        (application?.tabsConfiguration?.tabs
            ?.filterNotNull()
            // Tabs without a parsing filter are always kept
            ?.filter { tab ->
                tab.parsingFilter?.apply {
                    // apply returns the filter itself, so matches() is read after
                    // StreamFilterApplier.apply has run on it. Only a result of exactly false
                    // drops the tab.
                    StreamFilterApplier.apply(
                        this,
                        streamFilterConf,
                        streamFilterUserConf
                    )
                }?.matches() != false
            }
            ?: emptyList())
            .take(5)
            // Fallback home tab when no configured tab remains
            .ifEmpty {
                // The fallback is a pager tab with a single rubric page. Its hash is the literal
                // "hash" and it carries no analytics data.
                listOf(
                    PagerTabBarItem(
                        type = TabType.PAGER,
                        id = "tab_home",
                        tabTitle = "Accueil",
                        tabIcon = ReusableIllustrationConfiguration(
                            assetNames = listOf("icon_home_tab"),
                            rawJSON = HashMap()
                        ),
                        navigation = NavigationConfiguration(
                            leftIllustration = ReusableIllustrationConfiguration(
                                assetNames = listOf("nav_bar_fenrabex_black"),
                                rawJSON = HashMap()
                            )
                        ),
                        analyticsIdentifier = "articles",
                        hash = "hash",
                        analyticsData = null,
                        pages = arrayListOf(
                            RubricPagerItem(
                                type = PagerType.RUBRIC,
                                title = "À la Une",
                                id = "ecrans",
                                rubricId = "all-articles"
                            )
                        )
                    )
                )
            }
}
