/*
 * Serializable provider record with raw data that reports itself unlinked unless overridden.
 */
package analytics2

import java.io.Serializable

open class ProviderProfile(open val provider: String, open val rawData: Map<String, Any>) : Serializable {
    open val isLinked: Boolean
        get() = false
}
