/*
 * Holds the program's paywall settings, a paywall-disabled flag and Outbrain footer settings.
 * Moshi reads them from JSON under snake_case keys, and Android components pass them as a
 * Parcelable with a hand-written format.
 */
package com.fenrabex.fr.features.configuration.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenrabex.fr.features.configuration.model.program.PaywallConfiguration
import com.fenrabex.fr.features.configuration.model.selection.OutbrainFooterConfiguration

@JsonClass(generateAdapter = true)
data class ProgramConfiguration(

    @Json(name = "paywall")
    val paywall: PaywallConfiguration? = null,
    @Json(name = "paywall_disabled")
    val paywallDisabled: Boolean = false,
    @Json(name = "outbrain")
    val outbrain: OutbrainFooterConfiguration? = null,

    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is preceded by an int flag, 0 for null and 1 for present. Nested objects
     * are written inline with no class name, so createFromParcel must read the fields in exactly
     * this order and use the matching creators.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when(paywall){
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                paywall.writeToParcel(dest,flags)
            }
        }
        dest.writeInt(if(paywallDisabled) 1 else 0)
        when(outbrain){
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                outbrain.writeToParcel(dest,flags)
            }
        }
    }


    companion object CREATOR : Parcelable.Creator<ProgramConfiguration> {
        /**
         * Any nonzero flag counts as present. The boolean is stored as 1 or 0 and read back as
         * true when nonzero. The nested objects are rebuilt by calling their creators directly, to
         * match how they were written.
         */
        override fun createFromParcel(parcel: Parcel): ProgramConfiguration {
            return ProgramConfiguration(
                paywall =  when(parcel.readInt()){
                    0 -> null
                    else -> PaywallConfiguration.CREATOR.createFromParcel(parcel)
                },
                paywallDisabled =  parcel.readInt() != 0,
                outbrain =   when(parcel.readInt()){
                    0 -> null
                    else -> parcelableCreator<OutbrainFooterConfiguration>().createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ProgramConfiguration?> = arrayOfNulls(size)
    }

}
