package addchannel.ui

/** What the add-channel screen shows: the groups before or while typing, the search results, or that nothing was found. */
internal enum class PtvItems {
    InitialResults,
    Focused,
    NoResults,
    Results,
}
