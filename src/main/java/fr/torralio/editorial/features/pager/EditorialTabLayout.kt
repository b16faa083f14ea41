package fr.torralio.editorial.features.pager

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.fenrabex.fr.R
import app.tabs2.TabsUpdateRunnable
import pager.PagerService

/**
 * This view is holding a custom tab (perso rubric tab) at position 0, not included in the pager elements.
 * Positions coming from outside are shifted to skip this tab and the customization separator.
 */
class EditorialTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs, 0) {

    lateinit var pagerService: PagerService
    var pagerId: String? = null
    var onCustomizationClickCallback: (() -> Unit)? = null

    fun adjustTabPosition(position: Int): Int {
        val currentPagerId = pagerId ?: return position
        if (!pagerService.hasPager(currentPagerId)) return position
        val sepPosition = customizationSeparatorPosition
        return if (sepPosition != null) {
            if (position >= sepPosition) position + 2 else position + 1
        } else {
            // We have a shift of 1 because the customization tab is added
            position + 1
        }
    }

    fun updateCustomTabIcon() {
        val currentPagerId = pagerId ?: return
        if (!pagerService.hasPager(currentPagerId)) return
        val isEnabled = pagerService.isBadgeHidden(currentPagerId)
        val tab = super.getTabAt(0)
        val persoTabIconImageView = tab?.customView as? ImageView
        if (isEnabled) {
            persoTabIconImageView?.setImageResource(R.drawable.lmd_editorial_ic_perso_rubrics)
        } else {
            persoTabIconImageView?.setImageResource(R.drawable.lmd_editorial_ic_perso_rubrics_with_badge)
        }
    }

    /** Rebuilds the tabs of [fragment] when the pages of its pager have changed. */
    fun updateTabLayoutIfNeeded(fragment: EditorialPagerFragment) {
        val currentPagerId = pagerId ?: return
        if (pagerService.getPagerElements(currentPagerId).map { it.id } != fragment.elements.map { it.id }) {
            post(TabsUpdateRunnable(fragment, currentPagerId, fragment.getEditorialConfiguration()))
        }
    }

    /** The pager position of a tab, null for the customization and separator tabs. */
    fun tabIndexToViewPagerIndex(tabIndex: Int?): Int? {
        if (tabIndex == null) return null
        val currentPagerId = pagerId ?: return tabIndex
        if (!pagerService.hasPager(currentPagerId)) return tabIndex
        val sepPosition = customizationSeparatorPosition
        return when {
            tabIndex == 0 -> null
            sepPosition == null || tabIndex <= sepPosition -> tabIndex - 1
            tabIndex == sepPosition + 1 -> null
            else -> tabIndex - 2
        }
    }

    /** Adds the customization tab at position 0, opening the customization when clicked. */
    fun setupCustomTab(onCustomizationClick: () -> Unit) {
        onCustomizationClickCallback = onCustomizationClick
        addTab(newTab().setCustomView(ImageView(context)), 0, false)
        updateCustomTabIcon()
    }

    /** Adds the tab separating the chosen pages from the others; it can't be selected. */
    fun addSeparatorTab() {
        val tab = newTab()
        tab.view.isClickable = false
        addTab(tab, false)
    }

    val customizationSeparatorPosition: Int?
        get() {
            val currentPagerId = pagerId ?: return null
            if (!pagerService.hasPager(currentPagerId)) return null
            return pagerService.getPagerElements(currentPagerId)
                .indexOfFirst { it.isCustomizable }.takeIf { it >= 0 }
        }

    override fun getTabAt(position: Int): Tab? {
        val modifiedPosition = adjustTabPosition(position)
        return super.getTabAt(modifiedPosition)
    }

    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        val currentPagerId = pagerId
        if (currentPagerId == null) {
            super.selectTab(tab, updateIndicator)
            return
        }
        if (!pagerService.hasPager(currentPagerId)) {
            super.selectTab(tab, updateIndicator)
            return
        }
        if (tab?.position == 0) {
            onCustomizationClickCallback?.invoke()
            return
        }

        val sepPosition = customizationSeparatorPosition
        if (sepPosition != null && sepPosition + 1 == tab?.position) return
        super.selectTab(tab, updateIndicator)
    }

    override fun setScrollPosition(position: Int, positionOffset: Float, updateSelectedText: Boolean) {
        val adjustedPosition = adjustTabPosition(position)
        super.setScrollPosition(adjustedPosition, positionOffset, updateSelectedText)
    }
}
