package selection

/** The user's selections: the articles saved to be read later. */
interface Selections {

    /** Observes the changes of the user's selections (added with FavoritesService.addObserver). */
    interface SelectionObserver
}
