/*
 * Holds 24 independent tri-state broadcast flags for a programme and lets them travel between
 * Android components as a Parcelable. writeToParcel streams each flag through writeOptionalBoolean
 * in a fixed order. The Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same order with readOptionalBoolean, so the two sequences must stay aligned field
 * for field. equals, hashCode and toString cover the same 24 fields, so a round-tripped instance
 * compares equal to its source.
 */
package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable

/**
 * Broadcast flags of a programme, e.g. free access (clair) or live (direct).
 * Each flag is null when unknown.
 */
class Flags(
        var clair: Boolean? = null,
        var dolby: Boolean? = null,
        var stereo: Boolean? = null,
        var stereoAr16x9: Boolean? = null,
        var ar16x9: Boolean? = null,
        var ar4x3: Boolean? = null,
        var stm: Boolean? = null,
        var vost: Boolean? = null,
        var vm: Boolean? = null,
        var hd: Boolean? = null,
        var inedit: Boolean? = null,
        var ineditEnClair: Boolean? = null,
        var ineditCrypte: Boolean? = null,

        var direct: Boolean? = null,
        var differe: Boolean? = null,
        var resume: Boolean? = null,
        var premdif: Boolean? = null,
        var derdif: Boolean? = null,
        var redif: Boolean? = null,

        var nouveaute: Boolean? = null,
        var tempsfort: Boolean? = null,
        var audiovision: Boolean? = null,
        var senat: Boolean? = null,
        var threeD: Boolean? = null
) : Parcelable {

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. Named arguments are evaluated
     * top to bottom, so their order here, not the order of the primary constructor's parameters,
     * decides which stored value lands in which flag. Adding, removing or reordering a flag
     * without the matching change in writeToParcel shifts every later value. Because a null flag
     * takes one int and a set flag takes two, the reader can then also fall out of step with the
     * data.
     */
    constructor(inParcel: Parcel): this(
        clair = inParcel.readOptionalBoolean(),
        dolby = inParcel.readOptionalBoolean(),
        stereo = inParcel.readOptionalBoolean(),
        stereoAr16x9 = inParcel.readOptionalBoolean(),
        ar16x9 = inParcel.readOptionalBoolean(),
        ar4x3 = inParcel.readOptionalBoolean(),
        stm = inParcel.readOptionalBoolean(),
        vost = inParcel.readOptionalBoolean(),
        vm = inParcel.readOptionalBoolean(),
        hd = inParcel.readOptionalBoolean(),
        inedit = inParcel.readOptionalBoolean(),
        ineditEnClair = inParcel.readOptionalBoolean(),
        ineditCrypte = inParcel.readOptionalBoolean(),
        direct = inParcel.readOptionalBoolean(),
        differe = inParcel.readOptionalBoolean(),
        resume = inParcel.readOptionalBoolean(),
        premdif = inParcel.readOptionalBoolean(),
        derdif = inParcel.readOptionalBoolean(),
        redif = inParcel.readOptionalBoolean(),
        nouveaute = inParcel.readOptionalBoolean(),
        tempsfort = inParcel.readOptionalBoolean(),
        audiovision = inParcel.readOptionalBoolean(),
        senat = inParcel.readOptionalBoolean(),
        threeD = inParcel.readOptionalBoolean()
    )


    /**
     * Only ints are written, so no special content such as a file descriptor is reported.
     */
    override fun describeContents(): Int = 0

    /**
     * The flags parameter is the Parcelable write hint and is not used here. Each field costs one
     * int when null and two when set, so the parcel holds between 24 ints (all unknown) and 48
     * ints (all known).
     */
    override fun writeToParcel(outParcel: Parcel, flags: Int) {
        outParcel.writeOptionalBoolean(clair)
        outParcel.writeOptionalBoolean(dolby)
        outParcel.writeOptionalBoolean(stereo)
        outParcel.writeOptionalBoolean(stereoAr16x9)
        outParcel.writeOptionalBoolean(ar16x9)
        outParcel.writeOptionalBoolean(ar4x3)
        outParcel.writeOptionalBoolean(stm)
        outParcel.writeOptionalBoolean(vost)
        outParcel.writeOptionalBoolean(vm)
        outParcel.writeOptionalBoolean(hd)

        outParcel.writeOptionalBoolean(inedit)
        outParcel.writeOptionalBoolean(ineditEnClair)
        outParcel.writeOptionalBoolean(ineditCrypte)

        outParcel.writeOptionalBoolean(direct)
        outParcel.writeOptionalBoolean(differe)
        outParcel.writeOptionalBoolean(resume)
        outParcel.writeOptionalBoolean(premdif)
        outParcel.writeOptionalBoolean(derdif)
        outParcel.writeOptionalBoolean(redif)

        outParcel.writeOptionalBoolean(nouveaute)
        outParcel.writeOptionalBoolean(tempsfort)
        outParcel.writeOptionalBoolean(audiovision)
        outParcel.writeOptionalBoolean(senat)
        outParcel.writeOptionalBoolean(threeD)
    }

    /**
     * Compares all 24 flags with Kotlin's null-aware !=, so null, false and true are three
     * distinct states and an unknown flag never equals a false one. An identical reference
     * short-circuits to true, and any argument that is not a Flags, null included, yields false.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is Flags) {
                if (clair != other.clair) return false
                if (dolby != other.dolby) return false
                if (stereo != other.stereo) return false
                if (stereoAr16x9 != other.stereoAr16x9) return false
                if (ar16x9 != other.ar16x9) return false
                if (ar4x3 != other.ar4x3) return false
                if (stm != other.stm) return false
                if (vost != other.vost) return false
                if (vm != other.vm) return false
                if (hd != other.hd) return false
                if (inedit != other.inedit) return false
                if (ineditEnClair != other.ineditEnClair) return false
                if (ineditCrypte != other.ineditCrypte) return false
                if (direct != other.direct) return false
                if (differe != other.differe) return false
                if (resume != other.resume) return false
                if (premdif != other.premdif) return false
                if (derdif != other.derdif) return false
                if (redif != other.redif) return false
                if (nouveaute != other.nouveaute) return false
                if (tempsfort != other.tempsfort) return false
                if (audiovision != other.audiovision) return false
                if (senat != other.senat) return false
                if (threeD != other.threeD) return false

                return true
            }
            return false
        }
        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 and letting Int overflow
     * wrap. A null flag contributes 0 and a Boolean uses its JVM hash (1231 for true, 1237 for
     * false). An instance with every flag null therefore hashes to 0, and one with only threeD =
     * true hashes to 1231.
     */
    override fun hashCode(): Int {
        var result = clair.hashCode()
        result = 31 * result + dolby.hashCode()
        result = 31 * result + stereo.hashCode()
        result = 31 * result + stereoAr16x9.hashCode()
        result = 31 * result + ar16x9.hashCode()
        result = 31 * result + ar4x3.hashCode()
        result = 31 * result + stm.hashCode()
        result = 31 * result + vost.hashCode()
        result = 31 * result + vm.hashCode()
        result = 31 * result + hd.hashCode()
        result = 31 * result + inedit.hashCode()
        result = 31 * result + ineditEnClair.hashCode()
        result = 31 * result + ineditCrypte.hashCode()
        result = 31 * result + direct.hashCode()
        result = 31 * result + differe.hashCode()
        result = 31 * result + resume.hashCode()
        result = 31 * result + premdif.hashCode()
        result = 31 * result + derdif.hashCode()
        result = 31 * result + redif.hashCode()
        result = 31 * result + nouveaute.hashCode()
        result = 31 * result + tempsfort.hashCode()
        result = 31 * result + audiovision.hashCode()
        result = 31 * result + senat.hashCode()
        result = 31 * result + threeD.hashCode()

        return result
    }

    /**
     * The labels carry an est prefix and do not always match the property names; threeD, for
     * example, is printed as est3d, so a log search by property name can miss it.
     */
    override fun toString(): String {
        return "Flags(estClair=$clair, estDolby=$dolby, estStereo=$stereo, estStereoar16x9=$stereoAr16x9, estAr16x9=$ar16x9, estAr4x3=$ar4x3, estStm=$stm, estVost=$vost, estVm=$vm, estHd=$hd, estInedit=$inedit, estIneditEnClair=$ineditEnClair, estIneditCrypte=$ineditCrypte, estDirect=$direct, estDiffere=$differe, estResume=$resume, estPremdif=$premdif, estDerdif=$derdif, estRedif=$redif, estNouveaute=$nouveaute, estTempsfort=$tempsfort, estAudiovision=$audiovision, estSenat=$senat, est3d=$threeD)"
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it as a static field; it only
     * delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Flags> {
        override fun createFromParcel(parcel: Parcel): Flags {
            return Flags(parcel)
        }

        /**
         * Returns an array of nulls that the framework fills when unparcelling arrays of Flags.
         */
        override fun newArray(size: Int): Array<Flags?> {
            return arrayOfNulls(size)
        }
    }
}

/** Writes 1 followed by the value as 1/0, or a single 0 when the value is null. */
private fun Parcel.writeOptionalBoolean(value: Boolean?) {
    // readOptionalBoolean treats any nonzero marker as present and any nonzero value as true, so
    // it reads exactly what this writes. Dropping the marker would make null indistinguishable
    // from false and would change how many ints each flag takes.
    if (value != null) {
        writeInt(1)
        writeInt(if (value) 1 else 0)
    } else {
        writeInt(0)
    }
}

/** Reads a value written by [writeOptionalBoolean]. */
private fun Parcel.readOptionalBoolean(): Boolean? =
        if (readInt() != 0) readInt() != 0 else null
