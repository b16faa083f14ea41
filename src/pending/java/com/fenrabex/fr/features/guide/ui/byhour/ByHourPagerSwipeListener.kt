package com.fenrabex.fr.features.guide.ui.byhour

import androidx.viewpager.widget.ViewPager

class ByHourPagerSwipeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun c(position: Int) {

    }

    override fun d(state: Int) {

    }
}
