package pager

/** Told when the pages of a pager have changed. */
typealias PagesObserver = (Unit) -> Unit

/** Told when the pages of a pager are updated from the configuration. */
typealias PagesUpdateListener = (Unit) -> Unit
