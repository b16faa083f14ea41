package updatestate

/**
 * Whether the installed version of the application must be updated: not at all, an update is suggested, an
 * update is required, or the version of the system is no longer supported. The update screen receives it
 * by its ordinal.
 */
enum class ForcedUpdateState {
    NONE,
    INCENTIVE,
    FORCED,
    OUTDATED_OS
}
