package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable

/** The metadata of an editorial page (rubric): its id, type and title. */
data class MetaData(
    val id: String? = null,
    val type: String? = null,
    val title: String? = null
) : Parcelable {

    var pageId: Int? = null
    var author: String? = null
    var publicationDate: String? = null

    /** The metadata of a dix page: its page id, author and publication date. */
    constructor(pageId: Int?, author: String?, publicationDate: String?) : this() {
        this.pageId = pageId
        this.author = author
        this.publicationDate = publicationDate
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<MetaData> {
        override fun createFromParcel(parcel: Parcel): MetaData =
            MetaData(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<MetaData?> = arrayOfNulls(size)
    }
}
