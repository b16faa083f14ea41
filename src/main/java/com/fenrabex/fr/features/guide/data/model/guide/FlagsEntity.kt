/*
 * Holds a set of optional yes/no programme attributes read from JSON and moves them both into the
 * domain Flags model and across Android Parcels. Gson fills the data class by the snake-case keys
 * in the annotations, then toFlags copies each value one-to-one into a fresh Flags. writeToParcel
 * and Creator.createFromParcel form a matched pair: every field is written and read back in
 * constructor order, each as a presence marker plus an optional value. That shared order is the
 * contract between the two methods.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcel
import android.os.Parcelable

import com.fenrabex.fr.features.guide.domain.model.now.Flags

import com.google.gson.annotations.SerializedName

/**
 * All 24 properties are nullable Booleans defaulting to null, so an attribute absent from the
 * source stays null rather than false. Three states are kept throughout: true, false and unknown.
 * Parcelable is implemented by hand here, with no generated code.
 */
data class FlagsEntity(
    @SerializedName("est_clair") val estClair: Boolean? = null,
    @SerializedName("est_dolby") val estDolby: Boolean? = null,
    @SerializedName("est_stereo") val estStereo: Boolean? = null,
    @SerializedName("est_stereoar16x9") val estStereoar16x9: Boolean? = null,
    @SerializedName("est_ar16x9") val estAr16x9: Boolean? = null,
    @SerializedName("est_ar4x3") val estAr4x3: Boolean? = null,
    @SerializedName("est_stm") val estStm: Boolean? = null,
    @SerializedName("est_vost") val estVost: Boolean? = null,
    @SerializedName("est_vm") val estVm: Boolean? = null,
    @SerializedName("est_hd") val estHd: Boolean? = null,
    @SerializedName("est_inedit") val estInedit: Boolean? = null,
    @SerializedName("est_inedit_en_clair") val estIneditEnClair: Boolean? = null,
    @SerializedName("est_inedit_crypte") val estIneditCrypte: Boolean? = null,
    @SerializedName("est_direct") val estDirect: Boolean? = null,
    @SerializedName("est_differe") val estDiffere: Boolean? = null,
    @SerializedName("est_resume") val estResume: Boolean? = null,
    @SerializedName("est_premdif") val estPremdif: Boolean? = null,
    @SerializedName("est_derdif") val estDerdif: Boolean? = null,
    @SerializedName("est_redif") val estRedif: Boolean? = null,
    @SerializedName("est_nouveaute") val estNouveaute: Boolean? = null,
    @SerializedName("est_tempsfort") val estTempsfort: Boolean? = null,
    @SerializedName("est_audiovision") val estAudiovision: Boolean? = null,
    @SerializedName("est_senat") val estSenat: Boolean? = null,
    @SerializedName("est_3d") val est3d: Boolean? = null
) : Parcelable {

    // Builds the result by assigning fields rather than through a constructor, so Flags must offer
    // a no-argument constructor and writable properties. Nulls pass through unchanged; no value is
    // defaulted or derived here.
    fun toFlags(): Flags {
        val flags = Flags()

        flags.clair = this.estClair
        flags.dolby = this.estDolby
        flags.stereo = this.estStereo
        flags.stereoAr16x9 = this.estStereoar16x9
        flags.ar16x9 = this.estAr16x9
        flags.ar4x3 = this.estAr4x3
        flags.stm = this.estStm
        flags.vost = this.estVost
        flags.vm = this.estVm
        flags.hd = this.estHd
        flags.inedit = this.estInedit
        flags.ineditEnClair = this.estIneditEnClair
        flags.ineditCrypte = this.estIneditCrypte
        flags.direct = this.estDirect
        flags.differe = this.estDiffere
        flags.resume = this.estResume
        flags.premdif = this.estPremdif
        flags.derdif = this.estDerdif
        flags.redif = this.estRedif
        flags.nouveaute = this.estNouveaute
        flags.tempsfort = this.estTempsfort
        flags.audiovision = this.estAudiovision
        flags.senat = this.estSenat
        // The only name that changes shape in the mapping: est3d becomes threeD. Every other field
        // keeps its stem with the prefix dropped.
        flags.threeD = this.est3d

        return flags
    }

    // Returning 0 tells Android the parcel carries no special objects such as file descriptors,
    // which holds because only ints are written.
    override fun describeContents(): Int = 0

    // Each nullable flag is written as a presence marker (1/0) followed by its value when present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Traced cases: estClair = true writes 1 then 1, false writes 1 then 0, and null writes a
        // single 0. The block order must match the argument order in createFromParcel. Otherwise
        // every later value is read from the wrong offset.
        if (estClair != null) {
            dest.writeInt(1)
            dest.writeInt(if (estClair) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estDolby != null) {
            dest.writeInt(1)
            dest.writeInt(if (estDolby) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estStereo != null) {
            dest.writeInt(1)
            dest.writeInt(if (estStereo) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estStereoar16x9 != null) {
            dest.writeInt(1)
            dest.writeInt(if (estStereoar16x9) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estAr16x9 != null) {
            dest.writeInt(1)
            dest.writeInt(if (estAr16x9) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estAr4x3 != null) {
            dest.writeInt(1)
            dest.writeInt(if (estAr4x3) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estStm != null) {
            dest.writeInt(1)
            dest.writeInt(if (estStm) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estVost != null) {
            dest.writeInt(1)
            dest.writeInt(if (estVost) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estVm != null) {
            dest.writeInt(1)
            dest.writeInt(if (estVm) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estHd != null) {
            dest.writeInt(1)
            dest.writeInt(if (estHd) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estInedit != null) {
            dest.writeInt(1)
            dest.writeInt(if (estInedit) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estIneditEnClair != null) {
            dest.writeInt(1)
            dest.writeInt(if (estIneditEnClair) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estIneditCrypte != null) {
            dest.writeInt(1)
            dest.writeInt(if (estIneditCrypte) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estDirect != null) {
            dest.writeInt(1)
            dest.writeInt(if (estDirect) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estDiffere != null) {
            dest.writeInt(1)
            dest.writeInt(if (estDiffere) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estResume != null) {
            dest.writeInt(1)
            dest.writeInt(if (estResume) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estPremdif != null) {
            dest.writeInt(1)
            dest.writeInt(if (estPremdif) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estDerdif != null) {
            dest.writeInt(1)
            dest.writeInt(if (estDerdif) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estRedif != null) {
            dest.writeInt(1)
            dest.writeInt(if (estRedif) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estNouveaute != null) {
            dest.writeInt(1)
            dest.writeInt(if (estNouveaute) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estTempsfort != null) {
            dest.writeInt(1)
            dest.writeInt(if (estTempsfort) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estAudiovision != null) {
            dest.writeInt(1)
            dest.writeInt(if (estAudiovision) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (estSenat != null) {
            dest.writeInt(1)
            dest.writeInt(if (estSenat) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // Last block, so a full write puts between 24 ints (all null) and 48 ints (all set) into
        // the parcel. Any new field needs a block here, a constructor parameter and a read in
        // Creator, all at the same position.
        if (est3d != null) {
            dest.writeInt(1)
            dest.writeInt(if (est3d) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    // A named class rather than an object expression, so CREATOR below holds a single instance of
    // it.
    class Creator : Parcelable.Creator<FlagsEntity> {
        override fun createFromParcel(source: Parcel): FlagsEntity {
            // Arguments are positional and Kotlin evaluates them left to right, so each line
            // consumes the next field's data in write order. Within a line, the marker is read
            // first, and the second readInt runs only when the marker is nonzero. For example, the
            // ints 0, 1, 1, 1, 0 decode as estClair = null, estDolby = true, estStereo = false,
            // and the later lines continue from the sixth int onward. A parcel from a different
            // field order would not fail; it would silently yield shifted values.
            return FlagsEntity(
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null
            )
        }

        /**
         * Returns an array whose slots all start as null; the framework fills them in when it
         * unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<FlagsEntity?> = arrayOfNulls(size)
    }

    // Android finds a Parcelable's creator through a static field named CREATOR on the class.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlagsEntity> = Creator()
    }
}
