package fr.torralio.editorial

import android.os.Parcelable

sealed interface PagerElement : Parcelable {

    val id: String

    val isCustomizable: Boolean

    fun getPageTabConfiguration(): PageTabConfiguration?

    fun isSelected(): Boolean

    fun setSelected(selected: Boolean)

    fun copy(): PagerElement
}
