package com.app.core.common.ui.list

/** Told when an item of a list comes into sight, with its tracking payload. Written from its caller (the old RubricFragment). */
interface VisibilityListener {

    fun onVisibilityChanged(position: Int, visibilityTracking: Map<String, Any?>?)
}
