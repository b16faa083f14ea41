/*
 * Builds the shared Moshi instance with the app's custom JSON adapters for dates, user info,
 * configuration UI items, stream filters, analytics tags and TV programme data. Any other type
 * falls back to reflection-based Kotlin adapters.
 */
package app.di

import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter as DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as PlainJsonAdapterFactory
import app.user2.APIUserInfoJsonAdapter
import com.squareup.moshi.Moshi
import com.fenrabex.fr.core.jsonadapter.ElementColorAdapter
import com.fenrabex.fr.features.configuration.adapters.PagerItemJsonAdapter
import com.fenrabex.fr.features.configuration.adapters.PagerTypeJsonAdapter
import com.fenrabex.fr.features.configuration.adapters.ReusableIllustrationConfigurationJsonAdapter
import com.fenrabex.fr.features.configuration.adapters.TabBarItemJsonAdapter
import com.fenrabex.fr.features.configuration.adapters.TabBarTypeJsonAdapter
import com.fenrabex.fr.features.ptv.service.adapter.TVProgramBroadcastJsonAdapter
import com.fenrabex.fr.features.ptv.service.adapter.TVProgramBroadcastListJsonAdapter
import com.fenrabex.fr.features.ptv.service.adapter.TVProgramJsonAdapter
import dagger.Module
import dagger.Provides
import fr.torralio.editorial.features.article.services.api.model.jsonadapter.AnalyticsElementTagJsonAdapter
import fr.torralio.editorial.features.article.services.api.model.jsonadapter.AnalyticsListElementTagJsonAdapter
import fr.torralio.foundation.filters.adapters.DateRangeStreamFilterJsonAdapter
import fr.torralio.foundation.filters.adapters.DeviceTypeJsonAdapter
import fr.torralio.foundation.filters.adapters.RangeModeJsonAdapter
import fr.torralio.foundation.filters.adapters.RegexJsonAdapter
import fr.torralio.foundation.filters.adapters.StreamFilterAdapter
import fr.torralio.foundation.filters.adapters.StreamFilterContractJsonAdapter
import fr.torralio.foundation.filters.adapters.StreamFiltersJsonAdapter
import fr.torralio.foundation.filters.adapters.TimeRangeStreamFilterJsonAdapter
import fr.torralio.foundation.filters.adapters.UserModeJsonAdapter
import java.util.Date

@Module
class JsonModule {

    /**
     * Moshi tries adapters in the order they were added and uses the first one that handles a
     * type. So these custom adapters and factories take precedence, and the reflection-based
     * KotlinJsonAdapterFactory, added last, covers only types that none of them claims; moving it
     * earlier would shadow them. The date adapter is wrapped with nullSafe so that a JSON null
     * maps to a null Date instead of reaching the RFC 3339 parser. Being unscoped, each injection
     * builds a new Moshi with this full list.
     */
    @Provides
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(Date::class.java, DateJsonAdapter().nullSafe())
        .add(APIUserInfoJsonAdapter.SHARED_FACTORY)
        .add(ElementColorAdapter.FACTORY)
        .add(ReusableIllustrationConfigurationJsonAdapter.FACTORY)
        .add(PagerItemJsonAdapter.FACTORY)
        .add(PagerTypeJsonAdapter())
        .add(TabBarItemJsonAdapter.FACTORY)
        .add(TabBarTypeJsonAdapter())
        .add(DeviceTypeJsonAdapter())
        .add(RangeModeJsonAdapter())
        .add(RegexJsonAdapter())
        .add(UserModeJsonAdapter())
        .add(DateRangeStreamFilterJsonAdapter.factory)
        .add(TimeRangeStreamFilterJsonAdapter.factory)
        .add(StreamFilterAdapter.staticFactory)
        .add(StreamFilterContractJsonAdapter.factory)
        .add(StreamFiltersJsonAdapter.factory)
        .add(AnalyticsElementTagJsonAdapter.FACTORY)
        .add(AnalyticsListElementTagJsonAdapter.FACTORY)
        .add(TVProgramJsonAdapter.FACTORY)
        .add(TVProgramBroadcastListJsonAdapter.FACTORY)
        .add(TVProgramBroadcastJsonAdapter.FACTORY)
        .add(PlainJsonAdapterFactory())
        .build()
}
