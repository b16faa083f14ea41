/*
 * Returns the "preferences" entry of the source map when it is a map, and null otherwise.
 */
package app.preferences

internal class PreferencesReader(private val source: Map<String, *>) : () -> Map<*, *>? {
    private val preferencesKey = "preferences"

    override fun invoke(): Map<*, *>? {
        return source[preferencesKey] as? Map<*, *>
    }
}
