package com.fenrabex.fr.core.ui.pager

/** A pager's page told when it comes into or out of sight. Written from its caller (the old SelectionDetailFragment). */
interface VisibilityListener {

    fun onVisibleToUser(isVisible: Boolean)
}
