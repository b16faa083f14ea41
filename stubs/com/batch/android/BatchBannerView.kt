// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

import android.app.Activity

/** A banner message, shown over an activity. */
abstract class BatchBannerView {

    abstract fun show(activity: Activity)
}
