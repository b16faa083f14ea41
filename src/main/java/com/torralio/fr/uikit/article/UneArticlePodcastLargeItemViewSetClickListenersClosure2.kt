/*
 * View.OnClickListener whose onClick ignores the clicked view and throws NullPointerException on
 * every call.
 */
package com.torralio.fr.uikit.article

import android.view.View

class UneArticlePodcastLargeItemViewSetClickListenersClosure2: View.OnClickListener {

    override fun onClick(v: View?) {
        throw NullPointerException()
    }
}
