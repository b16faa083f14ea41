package migration

/** A migration run when the app version changes. */
interface AppVersionTracker {

    /**
     * Takes no versions, so an implementation finds the old and new ones itself.
     */
    fun migrate()
}
