/*
 * View.OnClickListener whose onClick always throws NullPointerException, ignoring its view
 * argument.
 */
package com.torralio.fr.uikit.menu

import android.view.View

class MenuItemFeaturedViewSetClickListenersClosure: View.OnClickListener {

    override fun onClick(v: View?) {
        throw NullPointerException()
    }
}
