/*
 * Holds one programme as read from JSON, where each property is bound to its JSON key through the
 * `SerializedName` annotation imported as `c`. `toProgramme` turns it into the domain `Programme`,
 * and each nested entity is converted by its own method. The Parcelable support is written by
 * hand. `writeToParcel` and `CREATOR.createFromParcel` must handle the same fields, in the same
 * order, with the same presence flags, or every later value is read from the wrong position.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.features.guide.domain.model.now.Programme
import com.google.gson.annotations.SerializedName as c

/**
 * Every parameter has a default, so a no-argument constructor exists and any JSON key that is
 * absent stays null.
 */
data class ProgrammeEntity constructor(
	@c("id_programme") val idProgramme: Long? = null,
	@c("id_emission") val idEmission: Long? = null,
	@c("id_genre") val idGenre: Int? = null,
	@c("genre_specifique") val genreSpecifique: String? = null,
	@c("titre") val titre: String? = null,
	@c("titre_original") val titreOriginal: String? = null,
	@c("soustitre") val soustitre: String? = null,
	@c("resume") val resume: String? = null,
	@c("horaire") val horaire: HoraireEntity? = null,
	@c("note_fenrabex") val noteFenrabex: Int? = null,
	@c("replay") val replay: ReplayEntity? = null,
	@c("id_chaine") val idChaineProgramme: Long? = null,
	@c("prime_time") val primeTime: Int? = null,
	@c("possede_critique") val possedeCritique: Boolean? = null,
	@c("possede_notule") val possedeNotule: Boolean? = null,
	@c("csa") val csa: String? = null,
	@c("csa_full") val csaFull: List<CsaEntity>? = null,
	@c("flags") val flags: FlagsEntity? = null,
	@c("vignettes") val vignettes: VignetteEntity? = null,
	@c("serie") val serie: SerieEntity? = null,
	@c("selections") val selection: SelectionEntity? = null,
	@c("possede_bande_annonce") val possedeBandeAnnonce: Boolean? = null,
	@c("bandes_annonces") val trailers: List<TrailerEntity>? = null
) : Parcelable {

	/**
	 * Arguments are passed by position, so their order must follow the `Programme` constructor.
	 * Two slots always receive null whatever this entity holds.
	 */
	fun toProgramme() : Programme {
		return Programme(
			idProgramme,
			idEmission,
			idGenre,
			genreSpecifique,
			titre,
			titreOriginal,
			soustitre,
			resume,
			horaire?.toHoraire(),
			noteFenrabex,
			replay?.toReplay(),
			idChaineProgramme,
			primeTime,
			possedeCritique,
			possedeNotule,
			csa,
			CsaEntity().toCsa(csaFull),
			flags?.toFlags(),
			vignettes?.toVignettes(),
			serie?.toSerie(),
			null,
			selection?.toSelection(),
			possedeBandeAnnonce,
			trailers?.map { it.toTrailer() }.orEmpty(),
			null
		)
	}

	/**
	 * Uses only its argument and never reads the receiver's fields. A null list gives an empty
	 * ArrayList, and order is kept, so three entities give three Programmes at the same indexes.
	 */
	fun toProgrammes(programmeEntity : List<ProgrammeEntity>?) =
		arrayListOf<Programme>().apply {
			programmeEntity?.forEach {
				add(it.toProgramme())
			}
		}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ProgrammeEntity> = object : Parcelable.Creator<ProgrammeEntity> {
			// Reads fields in exactly the order `writeToParcel` writes them. A Boolean takes two
			// ints: `possedeCritique = false` is stored as 1 then 0, and is read back as present
			// with `0 != 0`, which gives false. A list is stored as a flag, then a size, then its
			// items.
			override fun createFromParcel(parcel: Parcel): ProgrammeEntity =
				ProgrammeEntity(
					idProgramme = if (parcel.readInt() != 0) parcel.readLong() else null,
					idEmission = if (parcel.readInt() != 0) parcel.readLong() else null,
					idGenre = if (parcel.readInt() != 0) parcel.readInt() else null,
					genreSpecifique = parcel.readString(),
					titre = parcel.readString(),
					titreOriginal = parcel.readString(),
					soustitre = parcel.readString(),
					resume = parcel.readString(),
					horaire = if (parcel.readInt() != 0) HoraireEntity.CREATOR.createFromParcel(parcel) else null,
					noteFenrabex = if (parcel.readInt() != 0) parcel.readInt() else null,
					replay = if (parcel.readInt() != 0) ReplayEntity.CREATOR.createFromParcel(parcel) else null,
					idChaineProgramme = if (parcel.readInt() != 0) parcel.readLong() else null,
					primeTime = if (parcel.readInt() != 0) parcel.readInt() else null,
					possedeCritique = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
					possedeNotule = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
					csa = parcel.readString(),
					csaFull = if (parcel.readInt() != 0) parcel.readInt().let { size -> ArrayList<CsaEntity>(size).apply { repeat(size) { add(parcelableCreator<CsaEntity>().createFromParcel(parcel)) } } } else null,
					flags = if (parcel.readInt() != 0) FlagsEntity.CREATOR.createFromParcel(parcel) else null,
					vignettes = if (parcel.readInt() != 0) VignetteEntity.CREATOR.createFromParcel(parcel) else null,
					serie = if (parcel.readInt() != 0) parcelableCreator<SerieEntity>().createFromParcel(parcel) else null,
					selection = if (parcel.readInt() != 0) parcelableCreator<SelectionEntity>().createFromParcel(parcel) else null,
					possedeBandeAnnonce = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
					trailers = if (parcel.readInt() != 0) parcel.readInt().let { size -> ArrayList<TrailerEntity>(size).apply { repeat(size) { add(parcelableCreator<TrailerEntity>().createFromParcel(parcel)) } } } else null
				)

			// Returns an array with every slot null, as `Parcelable.Creator` requires.
			override fun newArray(size: Int): Array<ProgrammeEntity?> = arrayOfNulls(size)
		}
	}

	/**
	 * Zero means this object writes no special contents, such as file descriptors, into the
	 * parcel.
	 */
	override fun describeContents(): Int = 0

	// Each nullable value is preceded by a presence flag (1 = present, 0 = null)
	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (idProgramme != null) {
			dest.writeInt(1)
			dest.writeLong(idProgramme)
		} else {
			dest.writeInt(0)
		}
		if (idEmission != null) {
			dest.writeInt(1)
			dest.writeLong(idEmission)
		} else {
			dest.writeInt(0)
		}
		if (idGenre != null) {
			dest.writeInt(1)
			dest.writeInt(idGenre)
		} else {
			dest.writeInt(0)
		}
		// Strings carry no presence flag because `writeString` and `readString` store null
		// themselves.
		dest.writeString(genreSpecifique)
		dest.writeString(titre)
		dest.writeString(titreOriginal)
		dest.writeString(soustitre)
		dest.writeString(resume)
		if (horaire != null) {
			dest.writeInt(1)
			// A nested entity writes itself with its own method and is rebuilt by its own creator,
			// so that class must keep the same symmetry.
			horaire.writeToParcel(dest, 0)
		} else {
			dest.writeInt(0)
		}
		if (noteFenrabex != null) {
			dest.writeInt(1)
			dest.writeInt(noteFenrabex)
		} else {
			dest.writeInt(0)
		}
		if (replay != null) {
			dest.writeInt(1)
			replay.writeToParcel(dest, 0)
		} else {
			dest.writeInt(0)
		}
		if (idChaineProgramme != null) {
			dest.writeInt(1)
			dest.writeLong(idChaineProgramme)
		} else {
			dest.writeInt(0)
		}
		if (primeTime != null) {
			dest.writeInt(1)
			dest.writeInt(primeTime)
		} else {
			dest.writeInt(0)
		}
		if (possedeCritique != null) {
			dest.writeInt(1)
			// The Boolean value comes after the presence flag, so a stored 1 means "present", not
			// true.
			dest.writeInt(if (possedeCritique) 1 else 0)
		} else {
			dest.writeInt(0)
		}
		if (possedeNotule != null) {
			dest.writeInt(1)
			dest.writeInt(if (possedeNotule) 1 else 0)
		} else {
			dest.writeInt(0)
		}
		dest.writeString(csa)
		// An empty list writes 1 and then size 0, and it is read back as an empty list, not as
		// null.
		if (csaFull != null) {
			dest.writeInt(1)
			dest.writeInt(csaFull.size)
			for (item in csaFull) {
				item.writeToParcel(dest, 0)
			}
		} else {
			dest.writeInt(0)
		}
		// `this.` is needed here because the `flags` parameter hides the property of the same
		// name.
		if (this.flags != null) {
			dest.writeInt(1)
			this.flags.writeToParcel(dest, 0)
		} else {
			dest.writeInt(0)
		}
		if (vignettes != null) {
			dest.writeInt(1)
			vignettes.writeToParcel(dest, 0)
		} else {
			dest.writeInt(0)
		}
		if (serie != null) {
			dest.writeInt(1)
			serie.writeToParcel(dest, 0)
		} else {
			dest.writeInt(0)
		}
		if (selection != null) {
			dest.writeInt(1)
			selection.writeToParcel(dest, 0)
		} else {
			dest.writeInt(0)
		}
		if (possedeBandeAnnonce != null) {
			dest.writeInt(1)
			dest.writeInt(if (possedeBandeAnnonce) 1 else 0)
		} else {
			dest.writeInt(0)
		}
		// These are the last values written. Anything added after them must be read after
		// `trailers` in `createFromParcel`.
		if (trailers != null) {
			dest.writeInt(1)
			dest.writeInt(trailers.size)
			for (item in trailers) {
				item.writeToParcel(dest, 0)
			}
		} else {
			dest.writeInt(0)
		}
	}
}
