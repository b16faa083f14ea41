package app.core.ads.outbrain

/** One Outbrain recommendation as a block shows it: its texts, thumbnail, links and disclosure. */
data class OutbrainRecommendation(
    val title: String? = null,
    val source: String? = null,
    val thumbnailUrl: String? = null,
    val logoLink: String = "",
    val recommendationLink: String = "",
    val disclosureEnabled: Boolean = false,
    val disclosureImageUrl: String? = null,
    val disclosureLink: String? = null
) {
    val hasThumbnail: Boolean get() = !thumbnailUrl.isNullOrEmpty()

    val disclosureImageEnabled: Boolean get() = !disclosureImageUrl.isNullOrEmpty()
}
