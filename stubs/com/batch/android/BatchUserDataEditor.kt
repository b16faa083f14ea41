// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

/**
 * Collects changes to the Batch user (identifier, attributes); [save] applies them to [Batch.User].
 */
class BatchUserDataEditor internal constructor() {

    private var identifier: String? = Batch.User.identifier
    private var clearAttributes = false
    private val attributes = LinkedHashMap<String, Any>()

    fun setIdentifier(identifier: String?): BatchUserDataEditor {
        this.identifier = identifier
        return this
    }

    fun clearAttributes(): BatchUserDataEditor {
        clearAttributes = true
        attributes.clear()
        return this
    }

    fun setAttribute(key: String, value: String): BatchUserDataEditor = putAttribute(key, value)

    fun setAttribute(key: String, value: Boolean): BatchUserDataEditor = putAttribute(key, value)

    fun setAttribute(key: String, value: Number): BatchUserDataEditor = putAttribute(key, value)

    fun save() {
        Batch.User.save(identifier, clearAttributes, attributes)
    }

    private fun putAttribute(key: String, value: Any): BatchUserDataEditor {
        attributes[key] = value
        return this
    }
}
