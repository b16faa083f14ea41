package com.torralio.fr.uikit.article

import android.view.View

class BaseArticleItemViewSetClickListenersClosure : View.OnClickListener {
    override fun onClick(v : View) {
        // No click action is bound to this listener
        throw NullPointerException()
    }
}
