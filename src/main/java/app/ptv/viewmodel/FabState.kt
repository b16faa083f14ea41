package app.ptv.viewmodel

/** How the floating action button of the program screens shows: shrunk while the list scrolls, extended otherwise. */
enum class FabState {
    /**
     * Only two states, so switching between them needs no other case.
     */
    SHRINK,
    EXTEND
}
