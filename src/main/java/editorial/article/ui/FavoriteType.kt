package editorial.article.ui

/** Where a favourite change of an article comes from. */
enum class FavoriteType {
    NATIVE,
}
