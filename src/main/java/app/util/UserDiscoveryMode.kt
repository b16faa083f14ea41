package app.util

/** Tells how the user discovers the app. */
interface UserDiscoveryMode {

    fun getMode(): DiscoveryModeType

    /** What [SortKeyComparator] orders the modes by (written from that caller): no key unless a mode gives one. */
    fun getSortKey(): Comparable<*>? = null

    /** The ways the user can discover the app. */
    enum class DiscoveryModeType {
        NORMAL
    }
}
