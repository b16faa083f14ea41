/*
 * Reads attribution from a link Uri. Query parameters matching a source prefix are renamed with
 * src_, and a dash-separated xto or xtor campaign code is mapped through lookup tables to medium
 * and campaign attributes.
 */
package extensions

import android.net.Uri

/**
 * Prefixes are visited in reverse, so if two prefixes yield the same key, the one listed earlier
 * is written last and wins. replace swaps every occurrence of the prefix, so "utm_source" under
 * prefix "utm_" becomes "src_source". A null list adds nothing.
 */
internal fun Uri.extractSourceParams(sourcePrefixes: List<String>?): LinkedHashMap<String, Any> {
    val attributes = mutableMapOf<String, String?>().apply {
        sourcePrefixes?.reversed()?.forEach { sourceName ->
            queryParameterNames.forEach { parameterName ->
                if (parameterName.startsWith(sourceName)) {
                    put(parameterName.replace(sourceName, "src_"), getQueryParameter(parameterName))
                }
            }
        }
    }
    return AttributesMapper.filterNotNullValues(attributes)
}

internal fun Uri.extractCampaignParams(xtorSources: Map<String, Any?>?, xtorCampaigns: Map<String, Any?>?): Map<String, Any> {
    // xto is tried before xtor, and the first key giving a mapped result is used; if neither gives
    // one, the result is empty.
    return listOf("xto", "xtor").firstNotNullOfOrNull { campaignKey ->
        // The campaign may come as a query parameter or as a "key=value" fragment
        val campaignParam = getQueryParameter(campaignKey) ?: run {
            val key = "$campaignKey="
            fragment?.takeIf { it.startsWith(key) }?.removePrefix(key)
        }

        // For "a-b-Spring Sale", "a" is looked up in xtorSources and "b" in xtorCampaigns. If both
        // are found, the creation is "Spring_Sale" and there is no variant; if either is missing,
        // null lets the next key be tried.
        campaignParam?.takeIf { it.isNotEmpty() }?.split("-")?.let { split ->
            val src = xtorSources?.get(split.getOrNull(0))
            val campaign = xtorCampaigns?.get(split.getOrNull(1))
            if (src != null && campaign != null) {
                AttributesMapper.filterNotNullValues(
                    mapOf(
                        "src_medium" to src,
                        "src_campaign" to campaign,
                        "src_creation" to split.getOrNull(2)?.slugify(),
                        "src_variant" to split.getOrNull(3)?.slugify()
                    )
                )
            } else {
                null
            }
        }
    } ?: emptyMap()
}
