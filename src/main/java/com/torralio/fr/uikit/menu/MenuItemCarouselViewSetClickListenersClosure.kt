/*
 * View.OnClickListener whose onClick throws NullPointerException for any clicked view.
 */
package com.torralio.fr.uikit.menu

import android.view.View

class MenuItemCarouselViewSetClickListenersClosure: View.OnClickListener {

    override fun onClick(v: View?) {
        throw NullPointerException()
    }
}
