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
import com.torralio.fr.embeddedcontent.EmbeddedContentManager
import com.fenrabex.fr.features.privacy.GartetroFileConfiguration
import com.fenrabex.fr.features.privacy.TlrmCmpConfiguration
import dagger.Module
import dagger.Provides
import common.modules.analytics.api.Analytics
import analytics2.AnalyticsParams
import analytics2.ActionEvent
import analytics2.DisplayEvent
import common.modules.analytics.tools.defaults.AnalyticsDefaults
import common.modules.cmp.data.source.CmpDataSource
import common.modules.cmp.data.source.CmpDataSourceImpl
import common.modules.cmp.data.display.CmpDisplayHelper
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
        cmpConfiguration: CmpConfiguration,
        analytics: Analytics
    ): CmpModuleConfiguration = object : CmpModuleConfiguration {
        override fun getCmpConfiguration(): CmpConfiguration {
            return cmpConfiguration
        }

        override fun getGartetroConfiguration(): GartetroConfiguration? {
            return fileConfiguration.json()?.toGartetroConfiguration()
        }

        override fun getAnalyticsCallback(): CmpModuleAnalyticsCallback = object : CmpModuleAnalyticsCallback {
            override fun trackCMPDisplay() {
                analytics.sendDisplayEvent(DisplayEvent("cmp_modal", AnalyticsParams()))
            }

            override fun trackConsentStatusChanged() {
                analytics.sendActionEvent(ActionEvent("cmp_consent_status_change", AnalyticsParams()))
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

    @Provides
    @Named("CmpSharedPreferences")
    fun provideCmpSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    fun provideGartetroFileConfiguration(
        embeddedContentManager: EmbeddedContentManager
    ): GartetroFileConfiguration {
        val gson: Gson = GsonBuilder().create()
        return GartetroFileConfiguration(embeddedContentManager = embeddedContentManager, gson = gson)
    }

    @Provides
    @Singleton
    fun provideCmpConfiguration(cmpConfiguration: TlrmCmpConfiguration): CmpConfiguration =
        cmpConfiguration
}
