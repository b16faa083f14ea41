/*
 * Receives the broadcast sent back once a share target has been picked, and records a
 * completed-share analytics event. ShareIntentBuilder packs the share tags, the analytics map and
 * a source string into one Bundle stored under ARG_SHARE_OPTIONS. onReceive reads that Bundle back
 * with the same keys, along with the component found in Intent.EXTRA_CHOSEN_COMPONENT. The three
 * dependencies it needs come from the application's ComponentProvider, and if any of them is
 * missing, no event is tracked.
 */
package fr.torralio.editorial.features.article.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import analytics2.Analytics
import analytics2.AnalyticsDataSource
import analytics2.ProviderProfile
import editorial.EditorialModuleConfiguration
import app.di2.ComponentProvider
import analytics.events.SharingArticleCompletedEvent

/**
 * These keys are shared by the builder and the receiver, so a key changed on only one side makes
 * the receiver read null.
 */
private const val ARG_SHARE_OPTIONS = "ARG_SHARE_OPTIONS"
private const val ARG_SHARE_TAGS = "ARG_SHARE_TAGS"
private const val ARG_SHARE_ANALYTICS_DATA = "ARG_SHARE_ANALYTICS_DATA"
private const val ARG_SOURCE = "ARG_SOURCE"

class ShareIntentChooserReceiver : BroadcastReceiver() {

    /**
     * Each lookup repeats the cast on the application context, so if that context is not a
     * ComponentProvider, the method returns without doing anything.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val pageRepository: EditorialModuleConfiguration? =
            (context.applicationContext as? ComponentProvider)?.embeddedContentComponent?.pageRepository
        if (pageRepository != null) {
            val hubRepository: Analytics? =
                (context.applicationContext as? ComponentProvider)?.embeddedContentComponent?.hubRepository
            if (hubRepository != null) {

                val editionRepository: AnalyticsDataSource? =
                    (context.applicationContext as? ComponentProvider)?.embeddedContentComponent?.editionRepository
                if (editionRepository != null) {
                    // If no component was attached, or it is not a ComponentName, shareTarget is
                    // null and the event gets a null serviceName.
                    val shareTarget = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_CHOSEN_COMPONENT) as? ComponentName
                    val shareOptionsBundle = intent.getBundleExtra(ARG_SHARE_OPTIONS)
                    // These casts are unchecked and do not verify element types; both values are
                    // null when the options Bundle is absent.
                    val shareTags = shareOptionsBundle?.getSerializable(ARG_SHARE_TAGS) as? List<ProviderProfile>
                    val shareAnalyticsData = shareOptionsBundle?.getSerializable(ARG_SHARE_ANALYTICS_DATA) as? HashMap<String, Any>
                    // The key value comes from mapToSource, which receives the stored source
                    // string, or null when the Bundle or the string is missing.
                    hubRepository.trackEvent(
                        SharingArticleCompletedEvent(
                            analyticsDataSource = editionRepository,
                            serviceName = shareTarget?.packageName,
                            childEvents = shareTags,
                            extraParams =  shareAnalyticsData,
                        ), keyValue = pageRepository.mapToSource(shareOptionsBundle?.getString(ARG_SOURCE))
                    )
                }
            }
        }
    }

    object ShareIntentBuilder {
        /**
         * Builds an explicit Intent aimed at this receiver, so onReceive gets back exactly the
         * Bundle written here.
         */
        fun buildIntent(
            context: Context,
            shareTags: List<ProviderProfile>?,
            shareAnalyticsData: HashMap<String, Any>?,
            source: String?
        ): Intent {
            return Intent(context, ShareIntentChooserReceiver::class.java)
                .putExtra(
                    ARG_SHARE_OPTIONS,
                    Bundle().apply {
                        // A concrete ArrayList is always stored, empty when shareTags is null, so
                        // the receiver reads an empty list rather than null.
                        putSerializable(ARG_SHARE_TAGS, ArrayList<ProviderProfile>().apply { shareTags?.let { addAll(it) } })
                        // A null analytics map is stored as null and comes back as null in
                        // onReceive.
                        putSerializable(ARG_SHARE_ANALYTICS_DATA, shareAnalyticsData)
                        putString(ARG_SOURCE, source)
                    }
                )
        }
    }
}
