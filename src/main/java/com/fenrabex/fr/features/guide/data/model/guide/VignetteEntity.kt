/*
 * Holds four nullable strings that Gson fills from the JSON keys named in @SerializedName, copies
 * them into a domain Vignette, and sends them through a Parcel. The Parcel constructor must read
 * the strings in the same order that writeToParcel writes them.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.features.guide.domain.model.now.Vignette
import com.google.gson.annotations.SerializedName

data class VignetteEntity(
    @SerializedName("petite")
    val petite: String? = null,

    @SerializedName("grande")
    val grande: String? = null,

    @SerializedName("petite169")
    val petite169: String? = null,

    @SerializedName("grande169")
    val grande169: String? = null
) : Parcelable {
    /**
     * readString gives back null wherever a null was written, so fields that were absent stay null
     * after the round trip.
     */
    constructor(parcel : Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The this@VignetteEntity qualifier is needed because, inside apply, the bare names refer to
     * the new Vignette's own properties.
     */
    fun toVignettes() = Vignette().apply {
        petite = this@VignetteEntity.petite
        grande = this@VignetteEntity.grande
        petite169 = this@VignetteEntity.petite169
        grande169 = this@VignetteEntity.grande169
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(petite)
            writeString(grande)
            writeString(petite169)
            writeString(grande169)
        }
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it rebuilds objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VignetteEntity> {
        override fun createFromParcel(parcel: Parcel) = VignetteEntity(parcel)
        override fun newArray(size: Int) = arrayOfNulls<VignetteEntity>(size)
    }
}
