package app.readhistory

/** Told of the ids of the articles read. */
typealias PagesObserver = (List<String>) -> Unit

/** Keeps which articles the user has read. */
interface ReadArticlesService {

    fun isRead(id: String): Boolean

    /**
     * After markAsRead(id), isRead(id) is expected to return true for it.
     */
    fun markAsRead(id: String)

    fun addObserver(observer: PagesObserver)
}
