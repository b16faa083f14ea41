package debug

/** Turns on the checks that only debug builds run. */
object DebugConfig {
    @JvmStatic
    var enabled: Boolean = false
}
