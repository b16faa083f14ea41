package app.reader

import javax.inject.Inject

/**
 * Configuration of the Twipe reader, injected into the main activity's [app.viewmodel.ConfViewModel].
 * Its callers only pass it along: no member is called on it.
 */
class TwipeConfiguration2 @Inject constructor()
