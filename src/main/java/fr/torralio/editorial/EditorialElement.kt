/*
 * Parcelable pager element that wraps editorial content together with an id, an optional tab
 * configuration, a customizable flag and a selected flag. Selection is its only mutable state,
 * changed in place through setSelected. copy() builds a new instance that carries the current
 * selection, so toggling one instance leaves the other untouched.
 */
package fr.torralio.editorial

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class EditorialElement constructor(
    override val id: String,

    private val pageTabConfiguration: PageTabConfiguration?,
    private val customizable: Boolean,
    private var selected: Boolean,
    val analyticsData: Map<String, @RawValue Any>?,

    val content: EditorialContent
) : PagerElement, Parcelable {

    override val isCustomizable: Boolean
        get() = customizable

    override fun getPageTabConfiguration(): PageTabConfiguration? {
        return pageTabConfiguration
    }

    override fun isSelected(): Boolean {
        return selected
    }

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    /**
     * Delegates to the data-class copy with every field passed explicitly; the copy is shallow, so
     * content and analyticsData stay shared references.
     */
    override fun copy(): PagerElement {
        return copy(
            id = this.id,
            pageTabConfiguration = this.pageTabConfiguration,
            customizable = this.customizable,
            selected = this.selected,
            analyticsData = this.analyticsData,
            content = this.content
        )
    }

    override fun describeContents(): Int = 0
}
