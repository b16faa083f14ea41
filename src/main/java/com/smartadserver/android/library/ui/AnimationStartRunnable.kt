/*
 * Wraps starting an AnimationDrawable in a Runnable so the start can be posted for later
 * execution.
 */
package com.smartadserver.android.library.ui

import android.graphics.drawable.AnimationDrawable

class AnimationStartRunnable(val animation: AnimationDrawable) : Runnable {

	override fun run() {
		animation.start()
	}
}
