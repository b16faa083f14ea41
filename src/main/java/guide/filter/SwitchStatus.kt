package guide.filter

/** State of the TV guide filter switch: no filter chosen, filter on, or filter off. */
enum class SwitchStatus {
    EMPTY,
    ACTIVE,
    INACTIVE,
}
