/*
 * Wires the CMP stack for Dagger. The app's TlrmCmpConfiguration is exposed as CmpConfiguration.
 * It is then combined with a Gartetro configuration read from embedded content and with an
 * analytics callback into one CmpModuleConfiguration. That configuration feeds the data source,
 * the service and the display helper. The data source keeps its state in the default shared
 * preferences. The configurations, data source and service are singletons. The display helper,
 * preferences and file configuration providers run again on each request.
 */
package com.fenrabex.fr.di.module

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.torralio.fr.cmp.CmpConfiguration
import com.torralio.fr.cmp.CmpModuleAnalyticsCallback
import com.torralio.fr.cmp.CmpModuleConfiguration
import com.torralio.fr.cmp.CmpService
import com.torralio.fr.cmp.CmpServiceImpl
import com.torralio.fr.cmp.GartetroConfiguration
import com.torralio.fr.cmp.view.CMPDisplayHelperImpl
import fr.torralio.embeddedcontent.EmbeddedContentManager
import com.fenrabex.fr.features.privacy.GartetroFileConfiguration
import com.fenrabex.fr.features.privacy.TlrmCmpConfiguration
import dagger.Module
import dagger.Provides
import analytics2.Analytics
import analytics2.AnalyticsParams
import analytics2.ActionEvent
import analytics2.DisplayEvent
import common.modules.analytics.tools.defaults.AnalyticsDefaults
import shared.modules.cmp.core.data.CmpDataSource
import common.modules.cmp.data.source.CmpDataSourceImpl
import common.modules.cmp.presentation.display.CmpDisplayHelper
import javax.inject.Named
import javax.inject.Singleton

@Module
class CmpModule {

    @Provides
    @Singleton
    fun provideCmpDataSource(
        conf: CmpModuleConfiguration,
        @Named("CmpSharedPreferences") prefs: SharedPreferences
    ): CmpDataSource = CmpDataSourceImpl(conf, prefs)

    @Provides
    fun provideCmpDisplayHelper(
        service: CmpService,
        moduleConfiguration: CmpModuleConfiguration
    ): CmpDisplayHelper = CMPDisplayHelperImpl(service, moduleConfiguration, AnalyticsDefaults)

    @Provides
    @Singleton
    fun provideCmpModuleConfiguration(
        fileConfiguration: GartetroFileConfiguration,
        cmpConfig: CmpConfiguration,
        analytics: Analytics
    ): CmpModuleConfiguration = object : CmpModuleConfiguration {
        override val cmpConfiguration: CmpConfiguration
            get() = cmpConfig

        // A getter, so json() and the conversion run again on every read rather than once, and a
        // null from json() gives a null Gartetro configuration.
        override val gartetroConfiguration: GartetroConfiguration?
            get() = fileConfiguration.json()?.toGartetroConfiguration()

        override val analyticsCallback: CmpModuleAnalyticsCallback = object : CmpModuleAnalyticsCallback {
            override fun trackCMPDisplay() {
                analytics.trackEvent(DisplayEvent("cmp_modal", AnalyticsParams()), null)
            }

            override fun trackConsentStatusChanged() {
                analytics.trackEvent(ActionEvent("cmp_consent_status_change", AnalyticsParams()), null)
            }
        }
    }

    @Provides
    @Singleton
    fun provideCmpService(
        context: Context,
        cmpDataSource: CmpDataSource,
        moduleConfiguration: CmpModuleConfiguration
    ): CmpService = CmpServiceImpl(context, cmpDataSource, moduleConfiguration)

    /**
     * The name keeps this binding apart from any other SharedPreferences binding, and the data
     * source provider asks for it by the same name.
     */
    @Provides
    @Named("CmpSharedPreferences")
    fun provideCmpSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    fun provideGartetroFileConfiguration(
        embeddedContentManager: EmbeddedContentManager
    ): GartetroFileConfiguration {
        // A plain Gson with default settings is created for each GartetroFileConfiguration
        // provided.
        val gson: Gson = GsonBuilder().create()
        return GartetroFileConfiguration(embeddedContentManager = embeddedContentManager, gson = gson)
    }

    @Provides
    @Singleton
    fun provideCmpConfiguration(cmpConfiguration: TlrmCmpConfiguration): CmpConfiguration =
        cmpConfiguration
}
