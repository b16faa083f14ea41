package editorial.capping

/** What the user capping asks the article screen to show. */
sealed class CappingActionView {

    /** The user has reached the capping: the article is capped. */
    object CappingActionCapped : CappingActionView()
}
