// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

/**
 * The attributes and tags sent with an event to [Batch.User.trackEvent].
 */
class BatchEventData {

    val attributes: MutableMap<String, Any> = LinkedHashMap()
    val tags: MutableSet<String> = LinkedHashSet()

    fun put(key: String, value: String): BatchEventData = putAttribute(key, value)

    fun put(key: String, value: Boolean): BatchEventData = putAttribute(key, value)

    fun put(key: String, value: Long): BatchEventData = putAttribute(key, value)

    fun put(key: String, value: Double): BatchEventData = putAttribute(key, value)

    fun addTag(tag: String): BatchEventData {
        tags.add(tag)
        return this
    }

    private fun putAttribute(key: String, value: Any): BatchEventData {
        attributes[key] = value
        return this
    }

    override fun toString(): String = "BatchEventData(attributes=$attributes, tags=$tags)"
}
