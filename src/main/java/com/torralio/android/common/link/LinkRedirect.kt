package com.torralio.android.common.link

import android.app.Activity

/** Sends a link out of the app when it must not be opened inside it. */
interface LinkRedirect {

    fun shouldRedirect(): Boolean

    fun redirect(activity: Activity)
}
