package editorial

/** Called when the user's consents have changed. */
typealias CmpObserver = () -> Unit
