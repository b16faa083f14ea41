// Stand-in for the Material RangeBar library (com.appyvet:materialrangebar, served by JitPack only, not Maven Central),
// written from the old filter view's calls: it keeps the two pins' indices as set and its listener, which no touch reaches
// (it draws nothing).
package com.appyvet.materialrangebar

import android.content.Context
import android.util.AttributeSet
import android.view.View

class RangeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var listener: OnRangeBarChangeListener? = null

    var leftIndex: Int = 0
        private set

    var rightIndex: Int = 0
        private set

    fun setOnRangeBarChangeListener(listener: OnRangeBarChangeListener?) {
        this.listener = listener
    }

    /**
     * Unlike the library, this neither rejects out-of-range pins nor notifies.
     */
    fun setRangePinsByIndices(leftPinIndex: Int, rightPinIndex: Int) {
        leftIndex = leftPinIndex
        rightIndex = rightPinIndex
    }

    interface OnRangeBarChangeListener {
        fun onRangeChangeListener(rangeBar: RangeBar, leftPinIndex: Int, rightPinIndex: Int, leftPinValue: String?, rightPinValue: String?)
    }
}
