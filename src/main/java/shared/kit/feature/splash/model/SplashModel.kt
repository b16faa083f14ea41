package shared.kit.feature.splash.model

/** What a splash shows: the Smart placement its displayer loads. */
interface SplashModel {
    val siteId: Long
    val pageId: Long
    val formatId: Long
    val keywordTargeting: String?
}
