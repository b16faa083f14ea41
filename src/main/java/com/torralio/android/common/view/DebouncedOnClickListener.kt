package com.torralio.android.common.view

import android.os.SystemClock
import android.view.View

import java.util.WeakHashMap

abstract class DebouncedOnClickListener(private val debounceInterval: Long = INTERVAL) : View.OnClickListener {

    companion object {
        private const val INTERVAL = 1000L
    }

    private val lastClickTimes = WeakHashMap<View, Long>()

    override fun onClick(v: View?) {
        v?.let {
            val previousClickTime = lastClickTimes[v]
            val currentClickTime = SystemClock.uptimeMillis()
            lastClickTimes[v] = currentClickTime

            if (previousClickTime == null || Math.abs(currentClickTime - previousClickTime) > debounceInterval) {
                onDebouncedClick(v)
            }
        }
    }

    /**
     * Called for a click that comes more than the debounce interval after the previous one on the same view.
     */
    abstract fun onDebouncedClick(v: View)
}
