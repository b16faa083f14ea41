/*
 * Builds a ProviderProfile for each map in the "tags" list that has a string "provider"; other
 * entries are dropped, and a missing or non-list "tags" gives an empty list.
 */
package analytics.tags

import analytics2.ProviderProfile

fun parseProviderTags(parameters: Map<String, Any?>): List<ProviderProfile> {
    val tags = parameters["tags"] as? List<*> ?: return emptyList()
    return tags.mapNotNull { tag ->
        val jsonObject = tag as? Map<String, Any?> ?: return@mapNotNull null
        val provider = jsonObject.get("provider") as? String ?: return@mapNotNull null
        val extras = HashMap<String, Any>().apply {
            for (entry in jsonObject) {
                // Null values are skipped, and the provider key itself is kept in rawData.
                entry.value?.let { put(entry.key, it) }
            }
        }
        ProviderProfile(
            provider = provider,
            rawData = extras
        )
    }
}
