package fragment.visibility

/** The lifecycle step an activity has just reached. */
enum class ActivityState {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
