/*
 * View.OnClickListener whose onClick throws NullPointerException on every click, whatever view it
 * receives.
 */
package com.torralio.fr.uikit.article

import android.view.View

class UneArticlePodcastLargeItemViewSetClickListenersClosure: View.OnClickListener {

    override fun onClick(v: View?) {
        throw NullPointerException()
    }
}
