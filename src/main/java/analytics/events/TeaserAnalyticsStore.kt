/*
 * Keeps the last teaser analytics map in private shared preferences as JSON, along with the time
 * it was saved. It hands the map back only while that save is recent enough for the requesting
 * provider. saveTeaserAnalytics must run before loadTeaserAnalytics has anything to return, and
 * both use the same preference keys from the module configuration. getPagerAnalytics is
 * independent and builds pager customization data from the pager service.
 */
package analytics.events

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import editorial.EditorialModuleConfiguration
import extensions.formatWithPattern
import extensions.parseParisDate
import extensions.secondsSince
import javax.inject.Inject
import java.util.Date
import logging.Logger
import pager.PagerService

/**
 * Service de stockage temporaire des dernières données d'analytics "teaser".
 */
class TeaserAnalyticsStore @Inject constructor(
        context: Application,
        private val moduleConfiguration: EditorialModuleConfiguration,
        moshi: Moshi,
        private val pagerService: PagerService) : EditorialAnalyticsDataService {

    val preferences : SharedPreferences = context.getSharedPreferences("editorial_analytics_data_preferences", Context.MODE_PRIVATE)
    /**
     * Moshi reads JSON numbers into an Any slot as Double, so a saved 3 comes back as 3.0.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    override fun saveTeaserAnalytics(analyticsData: Map<String, Any>){
        return try{

            val json = mapAdapter.toJson(analyticsData)
            preferences.edit().putString(moduleConfiguration.preferencesKeys.LAST_TEASER_ANALYTICS_DATA_REF, json).apply()

            // Date de sauvegarde, comparée au délai d'affichage dans loadTeaserAnalytics
            val now = Date().formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
            // The timestamp is written after the data in a separate edit. If serialization throws,
            // neither value is updated.
            preferences.edit().putString(moduleConfiguration.preferencesKeys.LAST_TEASER_DISPLAY_DATE_REF, now).apply()


        }catch(t: Throwable){
            Logger.d(t, "Could not convert analytics data to JSON")
        }
    }

    /** Récupère les dernières données d'analytics sauvegardées.
     * Les analyticsData ne sont réutilisées que si elles datent de moins que le délai d'affichage configuré
     */
    override fun loadTeaserAnalytics(provider: String): Map<String, Any>? {

        return preferences.getString(moduleConfiguration.preferencesKeys.LAST_TEASER_ANALYTICS_DATA_REF, null)?.let{

            try{
                val payload = mapAdapter.fromJson(it)

                val displayDelay = moduleConfiguration.lastTeaserTimeout(provider)
                val defaultDisplayDelay = moduleConfiguration.analyticsLastTeaserTimeout()
                // The provider's own timeout wins over the module default. If both are null, the
                // age check is skipped and the payload is returned as is.
                val maxLastWindow = displayDelay ?: defaultDisplayDelay
                maxLastWindow?.apply{

                    val lastDisplayPattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ"
                    val lastDisplayRaw = preferences.getString(moduleConfiguration.preferencesKeys.LAST_TEASER_DISPLAY_DATE_REF, null)
                    val lastDisplay = lastDisplayRaw?.let{

                        lastDisplayRaw.parseParisDate(lastDisplayPattern)
                    }

                    // The returns inside these lambdas leave loadTeaserAnalytics itself. With
                    // secondsSince() at 90 and a window of 120, the payload comes back; at 150 it
                    // is null. A missing or unparsable date also gives null.
                    lastDisplay?.let{

                        // On ne réutilise les données de départ que si elles datent de moins que le délai configuré
                        return if(lastDisplay.secondsSince() < maxLastWindow){

                            payload
                        }else null
                    }

                    // Date de sauvegarde absente ou illisible
                    return null
                }

                // Aucun délai configuré : données renvoyées telles quelles
                payload
            }catch(t: Throwable){

                // Any throwable during parsing or the age check is logged and yields null.
                Logger.d(t, "Could not parse String analytics data to JSON")

                null
            }
        }
    }

    override fun getPagerAnalytics(pagerId: String) : LinkedHashMap<String, Any>? {

        val pagerConfig = pagerService.getPagerStore(pagerId)
        // Non-customizable pagers give null. Otherwise the LinkedHashMap keeps its keys in
        // insertion order.
        return pagerConfig.takeIf{ it.isCustomizable }?.let {

            LinkedHashMap<String, Any>().apply{

                this["has_active_customization"] = it.hasCustomization

                it.pages?.let {

                    val selectedPages = it.filter{

                        it.isSelected()
                    }

                    if(selectedPages != null){

                        this["custom_pages_count"] = selectedPages.size
                        // Two selected pages with ids a and b give count 2 and ids "a,b". None
                        // selected gives 0 and an empty string.
                        this["custom_pages_ids"] = selectedPages.map {it.id}.joinToString(",")
                    }
                }

                // Produit la Date formatée au format ISO8601
                it.lastUpdate?.let{ lastUpdate: Date ->

                    val formattedLastUpdate = lastUpdate.formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
                    // last_update is only added when both the date and its formatted string are
                    // non-null.
                    formattedLastUpdate?.let{

                        this["last_update"] = it
                    }
                }
            }
        }
    }
}
