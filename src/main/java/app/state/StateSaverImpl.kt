package app.state

import android.os.Bundle
import javax.inject.Inject
import javax.inject.Singleton

/** Keeps the last state a screen saved for as long as the app runs, so the screen finds it when it is made again. */
@Singleton
class StateSaverImpl @Inject constructor() : StateSaver {

    private var savedState: Bundle? = null

    override fun restoreState(bundle: Bundle?) {
        savedState = bundle
    }

    override fun getSavedState(): Bundle? = savedState
}
