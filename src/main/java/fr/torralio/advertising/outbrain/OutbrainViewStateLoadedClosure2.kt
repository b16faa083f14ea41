/*
 * Serves as a View.OnClickListener whose onClick may receive a null view.
 */
package fr.torralio.advertising.outbrain

import android.view.View

class OutbrainViewStateLoadedClosure2 : View.OnClickListener {
    override fun onClick(view: View?) {
        throw NullPointerException()
    }
}
