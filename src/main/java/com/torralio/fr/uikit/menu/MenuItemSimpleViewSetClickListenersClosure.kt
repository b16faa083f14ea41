/*
 * View.OnClickListener whose onClick throws NullPointerException on every call it gets.
 */
package com.torralio.fr.uikit.menu

import android.view.View

class MenuItemSimpleViewSetClickListenersClosure: View.OnClickListener {

    override fun onClick(v: View?) {
        throw NullPointerException()
    }
}
