/*
 * View.OnClickListener whose onClick throws NullPointerException on each click, even when the view
 * is null.
 */
package com.torralio.fr.uikit.article

import android.view.View

class UneArticlePodcastLargeItemViewSetClickListenersClosure3: View.OnClickListener {

    override fun onClick(v: View?) {
        throw NullPointerException()
    }
}
