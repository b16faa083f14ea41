package app.source

/** Where a screen or a set of tabs comes from. */
sealed class Source {

    /** The origin is not known. */
    object Unknown : Source()
}
