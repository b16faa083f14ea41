/*
 * Contract for parcelable pager items: id, customization flag, optional tab configuration,
 * toggleable selection and self-copy.
 */
package fr.torralio.editorial

import android.os.Parcelable

interface PagerElement : Parcelable {

    val id: String

    val isCustomizable: Boolean

    fun getPageTabConfiguration(): PageTabConfiguration?

    fun isSelected(): Boolean

    fun setSelected(selected: Boolean)

    fun copy(): PagerElement
}
