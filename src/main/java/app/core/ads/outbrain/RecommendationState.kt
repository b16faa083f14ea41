package app.core.ads.outbrain

/** Where the Outbrain recommendations of a block stand. */
enum class RecommendationState {
    PRELOAD,
    LOADING,
    LOADED,
    ERROR,
    NO_WIDGET
}
