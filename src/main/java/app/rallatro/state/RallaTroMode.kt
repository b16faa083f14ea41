package app.rallatro.state

/** The kind of RallaTro ad a screen shows. */
enum class RallaTroMode {
    /**
     * A prestitial shows before the content; an interstitial between two screens.
     */
    PRESTITIAL,
    INTERSTITIAL,
}
