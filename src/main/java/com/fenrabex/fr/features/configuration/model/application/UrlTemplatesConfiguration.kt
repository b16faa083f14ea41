/*
 * Holds twelve optional URL template strings, read from JSON under snake_case keys and passed
 * between Android components as a Parcelable. writeToParcel writes the fields one after another,
 * and the Creator reads them back in that same order, because a Parcel stores values by position,
 * not by name. The companion's CREATOR is the entry point Android uses to rebuild instances.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so a missing JSON key and an explicit JSON null give the same
 * value.
 */
@JsonClass(generateAdapter = true)
data class UrlTemplatesConfiguration(
    @Json(name = "illustration") val illustration: String? = null,
    @Json(name = "illustration_logo_tv") val illustrationLogoTv: String? = null,
    @Json(name = "illustration_logo_public") val illustrationLogoPublic: String? = null,
    @Json(name = "selection") val selection: String? = null,
    @Json(name = "element") val element: String? = null,
    @Json(name = "rubric") val rubric: String? = null,
    @Json(name = "tv_program_now") val tvProgramNow: String? = null,
    @Json(name = "tv_program_primetime1") val tvProgramPrimetime1: String? = null,
    @Json(name = "tv_program_primetime2") val tvProgramPrimetime2: String? = null,
    @Json(name = "tv_program_grid") val tvProgramGrid: String? = null,
    @Json(name = "tv_program_channel") val tvProgramChannel: String? = null,
    @Json(name = "tv_program_schedule") val tvProgramSchedule: String? = null,
) : Parcelable {

    /**
     * The write order must match the read order in Creator.createFromParcel exactly; if one field
     * is added or swapped in only one place, later values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(illustration)
        parcel.writeString(illustrationLogoTv)
        parcel.writeString(illustrationLogoPublic)
        parcel.writeString(selection)
        parcel.writeString(element)
        parcel.writeString(rubric)
        parcel.writeString(tvProgramNow)
        parcel.writeString(tvProgramPrimetime1)
        parcel.writeString(tvProgramPrimetime2)
        parcel.writeString(tvProgramGrid)
        parcel.writeString(tvProgramChannel)
        parcel.writeString(tvProgramSchedule)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Passes the twelve readString results to the constructor by position, in declaration order,
     * mirroring writeToParcel.
     */
    class Creator : Parcelable.Creator<UrlTemplatesConfiguration> {
        override fun createFromParcel(parcel: Parcel): UrlTemplatesConfiguration {
            return UrlTemplatesConfiguration(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Android uses this for typed arrays of this Parcelable; the slots start null.
         */
        override fun newArray(size: Int): Array<UrlTemplatesConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlTemplatesConfiguration> = Creator()
    }
}
