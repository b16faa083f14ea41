/*
 * Parcelable pager element that holds a page tab configuration, analytics data and a changeable
 * selection flag, and exposes them through the PagerElement interface.
 */
package com.fenrabex.fr.features.ptv

import android.os.Parcelable
import fr.torralio.editorial.PageTabConfiguration
import fr.torralio.editorial.PagerElement
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class PTVElementContent(
    override val id: String,
    private val pageTabConfiguration: PageTabConfiguration?,
    val customizable: Boolean,
    private var selected: Boolean,
    val analyticsData: Map<String, @RawValue Any>?,
    val pageId: String
) : PagerElement, Parcelable {

    override val isCustomizable: Boolean
        get() = customizable

    override fun getPageTabConfiguration(): PageTabConfiguration? = pageTabConfiguration

    override fun isSelected(): Boolean = selected

    /**
     * Builds a new instance from the current fields. The map and the tab configuration are shared
     * rather than duplicated, so only the selection flag can later differ between the two.
     */
    override fun copy(): PTVElementContent {
        return PTVElementContent(
            id = this.id,
            pageTabConfiguration = this.pageTabConfiguration,
            customizable = this.customizable,
            selected = this.selected,
            analyticsData = this.analyticsData,
            pageId = this.pageId
        )
    }

    /**
     * selected is a data-class constructor property, so changing it also changes what equals and
     * hashCode return.
     */
    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
