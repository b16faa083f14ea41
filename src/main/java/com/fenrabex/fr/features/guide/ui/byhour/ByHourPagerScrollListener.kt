/*
 * Implements all three ViewPager page-change callbacks with empty bodies, so a pager it is added
 * to gains no behavior.
 */
package com.fenrabex.fr.features.guide.ui.byhour

import androidx.viewpager.widget.ViewPager

class ByHourPagerScrollListener : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
