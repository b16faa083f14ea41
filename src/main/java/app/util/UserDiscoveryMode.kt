package app.util

/** Tells how the user discovers the app. */
interface UserDiscoveryMode {

    fun getMode(): DiscoveryModeType

    /** The ways the user can discover the app. */
    enum class DiscoveryModeType {
        NORMAL
    }
}
