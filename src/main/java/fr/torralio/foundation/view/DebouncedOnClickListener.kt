/*
 * Drops repeated clicks: onDebouncedClick runs on a view's first click, or when more than 1000 ms
 * of uptime have passed since that view's previous click.
 */
package fr.torralio.foundation.view

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

abstract class DebouncedOnClickListener : View.OnClickListener {

    private val debounceMillis: Long = 1000

    private val clickTimes = WeakHashMap<View, Long>()

    abstract fun onDebouncedClick()

    override fun onClick(view: View?) {
        view?.let {
            val lasClickTime = clickTimes[it]
            val actualTime = SystemClock.uptimeMillis()
            // This is stored even for dropped clicks, so steady tapping keeps getting dropped.
            clickTimes[it] = actualTime
            if(lasClickTime == null || Math.abs(actualTime - lasClickTime) > debounceMillis) {
                onDebouncedClick()
            }
        }
    }

}
