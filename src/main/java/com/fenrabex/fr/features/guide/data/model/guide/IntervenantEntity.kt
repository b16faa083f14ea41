/*
 * Describes one person credited on a programme, as Gson parses it, and converts it into a domain
 * Intervenant. Identifiers arrive as strings and become longs only on conversion. The parcel
 * layout is a fixed sequence of strings with a flagged integer for the order, and createFromParcel
 * must read it in exactly that sequence.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcel
import android.os.Parcelable

import com.fenrabex.fr.features.guide.domain.model.now.Intervenant

import com.google.gson.annotations.SerializedName as c

data class IntervenantEntity(
        @c("id_emission") val idProgram: String? = null,
        @c("id_personne") val idPerson: String? = null,
        @c("id_role") val idRole: String? = null,
        @c("role") val role: String? = null,
        @c("ordre") val order: Int? = null,
        @c("nom") val lastName: String? = null,
        @c("prenom") val firstName: String? = null,
        @c("libelle") val roleName: String? = null,
        @c("url_personnalite") val url: String? = null
) : Parcelable {



    /**
     * Each non-null id goes through toLong, so a non-numeric string throws NumberFormatException
     * while null stays null; the arguments pass roleName before firstName, unlike the declaration
     * order.
     */
    fun toIntervenant() = Intervenant(
            idProgram?.toLong(),
            idPerson?.toLong(),
            idRole?.toLong(),
            role, order,
            lastName,
            roleName,
            firstName,
            url
    )



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idProgram)
        parcel.writeString(idPerson)
        parcel.writeString(idRole)
        parcel.writeString(role)
        // A presence flag precedes the value; a null order writes only the flag 0
        val order = this.order
        if (order != null) {
            parcel.writeInt(1)
            parcel.writeInt(order)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(lastName)
        parcel.writeString(firstName)
        parcel.writeString(roleName)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntervenantEntity> {
        override fun createFromParcel(parcel: Parcel): IntervenantEntity {
            // The fifth read is the presence flag: order 3 was written as 1 then 3 and reads back
            // 3, while a null order wrote just 0 and reads back null without consuming a value.
            return IntervenantEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<IntervenantEntity?> {
            return arrayOfNulls(size)
        }
    }


}
