/*
 * Reads the "categories" entry of the source map and turns each value into a Boolean or null; it
 * returns null when that entry is not a map.
 */
package app.preferences

internal class CategoriesReader(private val source: Map<String, *>) : () -> Map<String, Boolean?>? {

    private val categoriesKey = "categories"

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Map<String, Boolean?>? {
        val categories = source[categoriesKey]

        if (categories !is Map<*, *>) {
            return null
        }

        return categories.entries.associate { it.key as String to it.value?.toBooleanOrNull() }
    }
}
