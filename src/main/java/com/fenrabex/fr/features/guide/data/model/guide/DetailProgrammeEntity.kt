/*
 * Maps a programme-detail JSON object onto nullable fields through Gson, converts it into the
 * domain ProgrammeDetail, and carries it between Android components as a Parcelable. writeToParcel
 * and the CREATOR's createFromParcel work as a pair. The writer emits every field in constructor
 * order, and the reader consumes the same sequence to rebuild the constructor arguments by
 * position. Nested entities such as horaire, replay and flags write and read their own segment in
 * the middle of this stream. Any change to a field's position, type or encoding must therefore be
 * made in the writer, the reader and the nested type together.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.fenrabex.fr.features.guide.domain.model.now.ProgrammeDetail

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Gson leaves a field null when its JSON key is missing.
 * Property names do not always match the keys: id_chaine becomes idChaineProgramme, selections
 * becomes selection and bandes_annonces becomes trailers.
 */
data class DetailProgrammeEntity(
    @SerializedName("id_programme") val idProgramme: Long? = null,
    @SerializedName("id_emission") val idEmission: Long? = null,
    @SerializedName("id_genre") val idGenre: Int? = null,
    @SerializedName("genre_specifique") val genreSpecifique: String? = null,
    @SerializedName("titre") val titre: String? = null,
    @SerializedName("titre_original") val titreOriginal: String? = null,
    @SerializedName("soustitre") val soustitre: String? = null,
    @SerializedName("resume") val resume: String? = null,
    @SerializedName("critique") val critique: String? = null,
    @SerializedName("horaire") val horaire: HoraireEntity? = null,
    @SerializedName("note_fenrabex") val noteFenrabex: Int? = null,
    @SerializedName("replay") val replay: ReplayEntity? = null,
    @SerializedName("id_chaine") val idChaineProgramme: Long? = null,
    @SerializedName("prime_time") val primeTime: Int? = null,
    @SerializedName("possede_critique") val possedeCritique: Boolean? = null,
    @SerializedName("possede_notule") val possedeNotule: Boolean? = null,
    @SerializedName("csa") val csa: String? = null,
    @SerializedName("csa_full") val csaFull: List<CsaEntity>? = null,
    @SerializedName("flags") val flags: FlagsEntity? = null,
    @SerializedName("vignettes") val vignettes: VignetteEntity? = null,
    @SerializedName("serie") val serie: SerieEntity? = null,
    @SerializedName("selections") val selection: SelectionEntity? = null,
    @SerializedName("possede_bande_annonce") val possedeBandeAnnonce: Boolean? = null,
    @SerializedName("bandes_annonces") val trailers: List<TrailerEntity>? = null,
    @SerializedName("libelle_nationalite") val libelleNationalite: String? = null,
    @SerializedName("notule") val notule: String? = null,
    @SerializedName("intervenants") val intervenants: List<IntervenantEntity>? = null,
    @SerializedName("annee_realisation") val year: String? = null,
    @SerializedName("imdb") val imbd: String? = null,
    @SerializedName("url") val url: String? = null
) : Parcelable {
    // Converts each nested entity through its own mapper and keeps scalars unchanged; a null
    // nested entity stays null instead of being mapped.
    fun toProgrammeDetail(): ProgrammeDetail {
        // Arguments are positional, so their order must follow ProgrammeDetail's constructor. Two
        // slots, the one after serie and the last one, are always filled with null here. Trailers
        // alone falls back to an empty list when missing, while csaFull and intervenants stay
        // null.
        return ProgrammeDetail(
            idProgramme,
            idEmission,
            idGenre,
            genreSpecifique,
            titre,
            titreOriginal,
            soustitre,
            resume,
            critique,
            horaire?.toHoraire(),
            noteFenrabex,
            replay?.toReplay(),
            idChaineProgramme,
            primeTime,
            possedeCritique,
            possedeNotule,
            csa,
            csaFull?.map { it.toCsa() },
            flags?.toFlags(),
            vignettes?.toVignettes(),
            serie?.toSerie(),
            null,
            selection?.toSelection(),
            possedeBandeAnnonce,
            trailers?.map { it.toTrailer() } ?: listOf(),
            libelleNationalite,
            notule,
            intervenants?.map { it.toIntervenant() },
            year,
            imbd,
            url,
            null
        )
    }

    // A companion object named CREATOR is exposed as the static CREATOR field that the Android
    // framework looks up on a Parcelable class.
    companion object CREATOR : Parcelable.Creator<DetailProgrammeEntity> {
        override fun createFromParcel(parcel: Parcel): DetailProgrammeEntity {
            // Reads arguments in exactly the order writeToParcel wrote them. Each nullable Long,
            // Int or Boolean is guarded by first reading its presence int, while strings are read
            // directly. Skipping or adding a single read would shift every later field.
            return DetailProgrammeEntity(
                if (parcel.readInt() != 0) parcel.readLong() else null,


                if (parcel.readInt() != 0) parcel.readLong() else null,


                if (parcel.readInt() != 0) parcel.readInt() else null,


                parcel.readString(),

                parcel.readString(),


                parcel.readString(),

                parcel.readString(),


                parcel.readString(),

                parcel.readString(),


                if (parcel.readInt() != 0) {
                    // The horaire segment follows its flag directly, so HoraireEntity's creator
                    // must consume exactly what horaire.writeToParcel produced or every later
                    // field is misread.
                    HoraireEntity.CREATOR.createFromParcel(parcel)
                } else null,


                if (parcel.readInt() != 0) parcel.readInt() else null,


                if (parcel.readInt() != 0) {
                    ReplayEntity.CREATOR.createFromParcel(parcel)
                } else null,


                if (parcel.readInt() != 0) parcel.readLong() else null,


                if (parcel.readInt() != 0) parcel.readInt() else null,


                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,


                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,


                parcel.readString(),

                if (parcel.readInt() != 0) {
                    // The element count follows the presence flag. A count of 0 yields an empty
                    // list, which stays distinct from null because the loop below then runs no
                    // times.
                    val arrayListsize = parcel.readInt()
                    val arrayList = ArrayList<CsaEntity>(arrayListsize)
                    for (j in 0..<arrayListsize) {
                        // parcelableCreator looks up the Parcelable.Creator for CsaEntity by type;
                        // elements are rebuilt one per iteration, in the order the writer looped
                        // over them.
                        arrayList.add(parcelableCreator<CsaEntity>().createFromParcel(parcel))
                    }
                    arrayList
                } else null,


                if(parcel.readInt() != 0) {
                    FlagsEntity.CREATOR.createFromParcel(parcel)
                } else null,


                if(parcel.readInt() != 0) {
                    VignetteEntity.CREATOR.createFromParcel(parcel)
                } else null,


                if(parcel.readInt() != 0) {
                    // Serie and selection are rebuilt through the type-based creator lookup, while
                    // horaire, replay, flags and vignettes use their CREATOR directly; both
                    // consume the nested segment the same way.
                    parcelableCreator<SerieEntity>().createFromParcel(parcel)
                } else null,


                if(parcel.readInt() != 0) {
                    parcelableCreator<SelectionEntity>().createFromParcel(parcel)
                } else null,


                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,


                if (parcel.readInt() != 0) {
                    // Trailers use the same list layout as csaFull: presence flag, size, then each
                    // trailer's own segment.
                    val arrayListsize = parcel.readInt()
                    val arrayList = ArrayList<TrailerEntity>(arrayListsize)
                    for (j in 0..<arrayListsize) {
                        arrayList.add(parcelableCreator<TrailerEntity>().createFromParcel(parcel))
                    }
                    arrayList
                } else null,


                parcel.readString(),

                parcel.readString(),

                if (parcel.readInt() != 0) {
                    // Intervenants follow the same flag, size and elements layout, read through
                    // IntervenantEntity's CREATOR.
                    val arrayListsize = parcel.readInt()
                    val arrayList = ArrayList<IntervenantEntity>(arrayListsize)
                    for (j in 0..<arrayListsize) {
                        arrayList.add(IntervenantEntity.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                } else null,


                parcel.readString(),

                parcel.readString(),

                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DetailProgrammeEntity?> {
            // Used when a Parcel reads an array of these objects; every slot starts null until
            // filled.
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returning 0 declares no special contents such as file descriptors.
        return 0
    }

    // Each nullable value is preceded by a presence flag (1 or 0).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // apply makes the Parcel the receiver, so bare writeInt and writeString calls go to it.
        // Inside this block plain this is the Parcel, which is why nested writeToParcel calls pass
        // this.
        parcel.apply {
            if (idProgramme != null) {
                writeInt(1)
                // The property is a val, so the null check smart-casts it to Long for writeLong.
                writeLong(idProgramme)
            } else {
                writeInt(0)
            }

            if (idEmission != null) {
                writeInt(1)
                writeLong(idEmission)
            } else {
                writeInt(0)
            }

            if (idGenre != null) {
                writeInt(1)
                writeInt(idGenre)
            } else {
                writeInt(0)
            }

            // Parcel.writeString accepts null and readString returns it as null, so strings need
            // no separate presence flag.
            writeString(genreSpecifique)

            writeString(titre)

            writeString(titreOriginal)

            writeString(soustitre)

            writeString(resume)

            writeString(critique)

            if (horaire != null) {
                writeInt(1)
                // Nested entities are written inline into this same parcel with flags 0, directly
                // after their presence int.
                horaire.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            if (noteFenrabex != null) {
                writeInt(1)
                writeInt(noteFenrabex)
            } else {
                writeInt(0)
            }

            if (replay != null) {
                writeInt(1)
                replay.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            if (idChaineProgramme != null) {
                writeInt(1)
                writeLong(idChaineProgramme)
            } else {
                writeInt(0)
            }

            if (primeTime != null) {
                writeInt(1)
                writeInt(primeTime)
            } else {
                writeInt(0)
            }

            if (possedeCritique != null) {
                writeInt(1)
                // A Boolean takes two ints: true writes 1 then 1, false writes 1 then 0, and null
                // writes only 0. The reader turns the second int back into a Boolean by comparing
                // it with 0.
                writeInt(if (possedeCritique) 1 else 0)
            } else {
                writeInt(0)
            }

            if (possedeNotule != null) {
                writeInt(1)
                writeInt(if (possedeNotule) 1 else 0)
            } else {
                writeInt(0)
            }

            writeString(csa)

            if (csaFull != null) {
                writeInt(1)
                // Example: a csaFull of two entries writes 1, 2, then both entries' segments. An
                // empty list writes 1, 0, and null writes only 0.
                writeInt(csaFull.size)
                for (entity in csaFull) {
                    entity.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }

            // The writeToParcel parameter named flags shadows this property. Inside apply plain
            // this is the Parcel, so the property is reached through the qualified
            // this@DetailProgrammeEntity.
            if(this@DetailProgrammeEntity.flags != null) {
                writeInt(1)
                this@DetailProgrammeEntity.flags.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            if(this@DetailProgrammeEntity.vignettes != null) {
                writeInt(1)
                this@DetailProgrammeEntity.vignettes.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            if(this@DetailProgrammeEntity.serie != null) {
                writeInt(1)
                this@DetailProgrammeEntity.serie.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            if(this@DetailProgrammeEntity.selection != null) {
                writeInt(1)
                this@DetailProgrammeEntity.selection.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            if (possedeBandeAnnonce != null) {
                writeInt(1)
                writeInt(if (possedeBandeAnnonce) 1 else 0)
            } else {
                writeInt(0)
            }

            if (trailers != null) {
                writeInt(1)
                // The size is written before the elements so the reader can size its ArrayList and
                // know how many trailer segments to consume.
                writeInt(trailers.size)
                for (entity in trailers) {
                    entity.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }

            writeString(libelleNationalite)

            writeString(notule)

            if (intervenants != null) {
                writeInt(1)
                // Intervenants are written last among the lists, matching the reader, which reads
                // them right after libelleNationalite and notule.
                writeInt(intervenants.size)
                for (entity in intervenants) {
                    entity.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }

            // The final three strings close the stream; the reader's last three readString calls
            // take year, imbd and url in this same order.
            writeString(year)

            writeString(imbd)

            writeString(url)
        }
    }
}
