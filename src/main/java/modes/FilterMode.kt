package modes

/** Whether a filter on a list of values needs any of them or all of them ("mode" in JSON). */
enum class FilterMode(val value: String) {
    ANY("any"),
    ALL("all")
}
