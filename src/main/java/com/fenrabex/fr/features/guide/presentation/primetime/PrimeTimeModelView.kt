/*
 * Holds one prime-time programme entry for the guide presentation layer and makes it Parcelable so
 * it can travel through a Parcel. Its mutable properties flatten programme, schedule, rating,
 * series and channel details. writeToParcel lays the constructor properties out in one fixed
 * sequence, and ParcelCreator.createFromParcel reads them back in exactly that sequence into a new
 * instance. Nested Horaire, Replay, Csa, Vignette, Serie and Selection values are handed to their
 * own writeToParcel and CREATOR. Any property added, removed or reordered must be changed the same
 * way in both methods, or every later read picks up the wrong bytes.
 */
package com.fenrabex.fr.features.guide.presentation.primetime

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.features.guide.domain.model.now.Csa
import com.fenrabex.fr.features.guide.domain.model.now.Horaire
import com.fenrabex.fr.features.guide.domain.model.now.Replay
import com.fenrabex.fr.features.guide.domain.model.now.Selection
import com.fenrabex.fr.features.guide.domain.model.now.Serie
import com.fenrabex.fr.features.guide.domain.model.now.Vignette

data class PrimeTimeModelView(
    var idProgramme: Long? = null,
    var idEmission: Long? = null,
    var subtitle: String = "",
    var serieSubtitle: String? = null,
    var genreSpecifique: String = "",
    var title: String = "",
    var titreOriginal: String? = null,
    var soustitre: String? = null,
    var resume: String? = null,
    var horaire: Horaire? = null,
    var notation: String = "",
    var replay: Replay? = null,
    var idChaineProgramme: Long? = null,
    var primeTime: Int? = null,
    var possedeCritique: Boolean? = null,
    var possedeNotule: Boolean? = null,
    var csa: String? = null,
    var csaFull: List<Csa>? = null,
    var flags: String = "",
    var vignettes: Vignette? = null,
    var serie: Serie? = null,
    var parties: String? = null,
    var selection: Selection? = null,
    var possedeBandeAnnonce: Boolean? = null,
    var idChaine: Long? = null,
    var idMobileChaine: Long? = null,
    var logoChaine: String? = null,
    var nomChaine: String? = null,
    var replayLogoChaine: String? = null,
    var replayNomChaine: String? = null,
    var slugCHaine: String? = null,
    var estDirect: Boolean = false,
    var estInedit: Boolean = false,
    var estReplay: Boolean = false
) : Parcelable {
    // The extra info shown after the title and the subtitle (the old primetime card reads them).
    var titleInfo: String? = null
    /**
     * Both info properties are declared in the class body, so they take no part in the equals,
     * hashCode, copy or toString of the data class. Neither is written to or read from the parcel,
     * so after a round trip both are null.
     */
    var subtitleInfo: String? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrimeTimeModelView> = ParcelCreator()
    }

    /**
     * Returns 0, so no special content flags are declared for this object.
     */
    override fun describeContents() = 0

    // Nullable values are preceded by a presence flag: 1 when a value follows, 0 otherwise.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: idProgramme = 42 writes int 1 then long 42, while null writes only int 0, so
        // the reader reads a long only after it sees 1.
        if (idProgramme != null) {
            dest.writeInt(1)
            dest.writeLong(idProgramme!!)
        } else {
            dest.writeInt(0)
        }
        if (idEmission != null) {
            dest.writeInt(1)
            dest.writeLong(idEmission!!)
        } else {
            dest.writeInt(0)
        }
        // writeString encodes null by itself, so these strings need no presence flag, nullable or
        // not.
        dest.writeString(subtitle)
        dest.writeString(serieSubtitle)
        dest.writeString(genreSpecifique)
        dest.writeString(title)
        dest.writeString(titreOriginal)
        dest.writeString(soustitre)
        dest.writeString(resume)
        if (horaire != null) {
            dest.writeInt(1)
            // Each nested object is written inline right after its flag, with 0 passed as flags
            // instead of the caller's flags.
            horaire!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(notation)
        if (replay != null) {
            dest.writeInt(1)
            replay!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (idChaineProgramme != null) {
            dest.writeInt(1)
            dest.writeLong(idChaineProgramme!!)
        } else {
            dest.writeInt(0)
        }
        if (primeTime != null) {
            dest.writeInt(1)
            dest.writeInt(primeTime!!)
        } else {
            dest.writeInt(0)
        }
        if (possedeCritique != null) {
            // Nullable Booleans take two ints, presence and then 1 or 0, so false writes 1, 0 and
            // null writes a single 0.
            dest.writeInt(1)
            dest.writeInt(if (possedeCritique!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (possedeNotule != null) {
            dest.writeInt(1)
            dest.writeInt(if (possedeNotule!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(csa)
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for the
        // size and the loop below, which a var property would not allow.
        val csaFull = csaFull
        if (csaFull != null) {
            // The layout is flag, element count, then each Csa in list order; an empty list writes
            // 1, 0 and reads back as an empty list, not null.
            dest.writeInt(1)
            dest.writeInt(csaFull.size)
            for (csa in csaFull) {
                csa.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        // this. is needed because the flags parameter of this method shadows the property.
        dest.writeString(this.flags)
        if (vignettes != null) {
            dest.writeInt(1)
            vignettes!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (serie != null) {
            dest.writeInt(1)
            serie!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(parties)
        if (selection != null) {
            dest.writeInt(1)
            selection!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (possedeBandeAnnonce != null) {
            dest.writeInt(1)
            dest.writeInt(if (possedeBandeAnnonce!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (idChaine != null) {
            dest.writeInt(1)
            dest.writeLong(idChaine!!)
        } else {
            dest.writeInt(0)
        }
        if (idMobileChaine != null) {
            dest.writeInt(1)
            dest.writeLong(idMobileChaine!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(logoChaine)
        dest.writeString(nomChaine)
        dest.writeString(replayLogoChaine)
        dest.writeString(replayNomChaine)
        dest.writeString(slugCHaine)
        // Non-null Booleans are a single int, 1 or 0, with no presence flag.
        dest.writeInt(if (estDirect) 1 else 0)
        dest.writeInt(if (estInedit) 1 else 0)
        dest.writeInt(if (estReplay) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<PrimeTimeModelView> {
        /**
         * Kotlin evaluates named arguments in the order written here, not in constructor order, so
         * this sequence of reads is what must match writeToParcel, and swapping two lines swaps
         * the values they read.
         */
        override fun createFromParcel(source: Parcel) = PrimeTimeModelView(
            idProgramme = if (source.readInt() != 0) {
                source.readLong()
            } else {
                null
            },
            idEmission = if (source.readInt() != 0) {
                source.readLong()
            } else {
                null
            },
            subtitle = source.readString(),
            serieSubtitle = source.readString(),
            genreSpecifique = source.readString(),
            title = source.readString(),
            titreOriginal = source.readString(),
            soustitre = source.readString(),
            resume = source.readString(),
            horaire = if (source.readInt() != 0) Horaire.CREATOR.createFromParcel(source) else null,
            notation = source.readString(),
            replay = if (source.readInt() != 0) Replay.CREATOR.createFromParcel(source) else null,
            idChaineProgramme = if (source.readInt() != 0) source.readLong() else null,
            primeTime = if (source.readInt() != 0) source.readInt() else null,
            possedeCritique = if (source.readInt() != 0) source.readInt() != 0 else null,
            possedeNotule = if (source.readInt() != 0) source.readInt() != 0 else null,
            csa = source.readString(),
            csaFull = if (source.readInt() != 0) {
                // size comes from the count written ahead of the elements and also presizes the
                // list.
                val size = source.readInt()
                val csaList = ArrayList<Csa>(size)
                for (i in 0 until size) {
                    csaList.add(Csa.CREATOR.createFromParcel(source))
                }
                csaList
            } else {
                null
            },
            flags = source.readString(),
            vignettes = if (source.readInt() != 0) {
                Vignette.CREATOR.createFromParcel(source)
            } else {
                null
            },
            serie = if (source.readInt() != 0) Serie.CREATOR.createFromParcel(source) else null,
            parties = source.readString(),
            selection = if (source.readInt() != 0) {
                Selection.CREATOR.createFromParcel(source)
            } else {
                null
            },
            possedeBandeAnnonce = if (source.readInt() != 0) source.readInt() != 0 else null,
            idChaine = if (source.readInt() != 0) source.readLong() else null,
            idMobileChaine = if (source.readInt() != 0) source.readLong() else null,
            logoChaine = source.readString(),
            nomChaine = source.readString(),
            replayLogoChaine = source.readString(),
            replayNomChaine = source.readString(),
            slugCHaine = source.readString(),
            estDirect = source.readInt() != 0,
            estInedit = source.readInt() != 0,
            estReplay = source.readInt() != 0
        )

        /**
         * Returns an array of the requested length filled with nulls, as the Creator contract
         * expects when arrays of this type are unparcelled.
         */
        override fun newArray(size: Int) = arrayOfNulls<PrimeTimeModelView>(size)
    }
}
