package events

/** Wraps a value that is handed out once: [consume] gives it the first time, then null. */
class Consumable<T>(private val content: T) {

    private var consumed = false

    fun consume(): T? {
        if (consumed) return null
        consumed = true
        return content
    }
}
