package fragment.visibility

/**
 * Why a screen fetches its content: the first load, a fetch started by the app (configuration change,
 * screen shown again), a periodic refresh, a refresh asked by the user, or a retry after an error.
 */
enum class FetchStatus {
    INITIAL,
    AUTOMATIC_FETCH,
    AUTOMATIC_REFRESH,
    MANUEL_REFRESH,
    RETRY
}
