package com.fenrabex.fr.widget

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.FrameLayout
import java.util.Date

/** The old guide screens' day bar: it tells its listener when a day is picked and when it shows or hides.
 * Written from its caller (the old ProgramChannelFragment). */
class FilterDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var listener: Listener? = null

    private var windowManager: WindowManager? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setWindowManager(windowManager: WindowManager) {
        this.windowManager = windowManager
    }

    fun dismiss() {
        listener?.onHide()
    }

    interface Listener {
        fun onDateSelected(date: Date)

        fun onShow()

        fun onHide()
    }
}
