/*
 * Holds a programme record of nullable ids, texts, booleans, lists and nested objects, and copies
 * it through an Android Parcel. writeToParcel writes every field in declaration order and puts a
 * 1/0 presence int before each nullable number, boolean, list and nested object.
 * CREATOR.createFromParcel reads the same sequence back into the constructor. Nested types write
 * themselves in place through their own writeToParcel and are rebuilt by their own creators. The
 * two sequences must stay aligned field for field, or every later read shifts.
 */
package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.features.common.domain.model.Share
import com.fenrabex.fr.features.guide.domain.model.video.Trailer

data class Programme(

	val idProgramme: Long?,
	val idEmission: Long?,
	val idGenre: Int?,
	val genreSpecifique: String?,
	val titre: String?,
	val titreOriginal: String?,
	val soustitre: String?,
	val resume: String?,
	val horaire: Horaire?,
	val noteFenrabex: Int?,
	val replay: Replay?,
	val idChaineProgramme: Long?,
	val primeTime: Int?,
	val possedeCritique: Boolean?,
	val possedeNotule: Boolean?,
	val csa: String?,
	val csaFull: List<Csa>?,
	val flags: Flags?,
	val vignettes: Vignette?,
	val serie: Serie?,
	val parties: String?,
	val selection: Selection?,
	val possedeBandeAnnonce: Boolean?,
	val trailers: List<Trailer>?,
	val share: Share?

): Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		idProgramme?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		} ?: parcel.writeInt(0)
		idEmission?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		} ?: parcel.writeInt(0)
		idGenre?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: parcel.writeInt(0)
		parcel.writeString(genreSpecifique)
		parcel.writeString(titre)
		parcel.writeString(titreOriginal)
		parcel.writeString(soustitre)
		parcel.writeString(resume)
		// Nested objects are written inline after the marker instead of through writeParcelable.
		// No class name is stored, so the reader must call the matching type's creator directly.
		horaire?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, 0)
		} ?: parcel.writeInt(0)
		noteFenrabex?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: parcel.writeInt(0)
		replay?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, 0)
		} ?: parcel.writeInt(0)
		idChaineProgramme?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		} ?: parcel.writeInt(0)
		primeTime?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: parcel.writeInt(0)
		// A Boolean takes two ints: the presence marker, then 1 for true or 0 for false. So false
		// writes 1,0, and null writes only 0.
		possedeCritique?.let {
			parcel.writeInt(1)
			parcel.writeInt(if (it) 1 else 0)
		} ?: parcel.writeInt(0)
		possedeNotule?.let {
			parcel.writeInt(1)
			parcel.writeInt(if (it) 1 else 0)
		} ?: parcel.writeInt(0)
		parcel.writeString(csa)
		csaFull?.let { cFull ->
			parcel.writeInt(1)
			// Size followed by each element written in place
			parcel.writeInt(cFull.size)
			for (item in cFull) {
				item.writeToParcel(parcel, 0)
			}
		} ?: parcel.writeInt(0)
		// this.flags is needed here because the method parameter named flags hides the property.
		this.flags?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, 0)
		} ?: parcel.writeInt(0)
		vignettes?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, 0)
		} ?: parcel.writeInt(0)
		serie?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, 0)
		} ?: parcel.writeInt(0)
		parcel.writeString(parties)
		selection?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, 0)
		} ?: parcel.writeInt(0)

		possedeBandeAnnonce?.let {
			parcel.writeInt(1)
			parcel.writeInt(if (it) 1 else 0)
		} ?: parcel.writeInt(0)

		// Trailers use the same layout as csaFull: the marker, the count, then each trailer. An
		// empty list writes 1 then 0, and it reads back as an empty list, not null.
		trailers?.let { tmpTrailermList ->
			parcel.writeInt(1)
			parcel.writeInt(tmpTrailermList.size)
			for (item in tmpTrailermList) {
				item.writeToParcel(parcel, 0)
			}
		} ?: parcel.writeInt(0)

		// share is the last field written. Any new field added after it must also be read last in
		// createFromParcel.
		share?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, 0)
		} ?: parcel.writeInt(0)

	}



	companion object CREATOR : Parcelable.Creator<Programme> {
		override fun createFromParcel(parcel: Parcel): Programme {

			// Named arguments are still evaluated from top to bottom. This is what pairs each
			// readInt marker with the value that was written after it.
			return Programme(
					idProgramme = if(parcel.readInt() != 0) parcel.readLong() else null,
					idEmission = if(parcel.readInt() != 0) parcel.readLong() else null,
					idGenre = if(parcel.readInt() != 0) parcel.readInt() else null,
					genreSpecifique = parcel.readString(),
					titre = parcel.readString(),
					titreOriginal = parcel.readString(),
					soustitre = parcel.readString(),
					resume = parcel.readString(),
					horaire = if (parcel.readInt() != 0) Horaire.createFromParcel(parcel) else null,
					noteFenrabex = if(parcel.readInt() != 0) parcel.readInt() else null,
					replay = if (parcel.readInt() != 0) Replay.CREATOR.createFromParcel(parcel) else null,
					idChaineProgramme = if(parcel.readInt() != 0) parcel.readLong() else null,
					primeTime = if(parcel.readInt() != 0) parcel.readInt() else null,
					possedeCritique =  if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
					possedeNotule =  if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
					csa = parcel.readString(),
					csaFull = if(parcel.readInt() != 0) {
						// The count that follows the marker sets the list capacity and drives the
						// loop. A count of 3 reads three Csa records one after another, and a
						// count of 0 leaves the list empty.
						var remaining = parcel.readInt()
						val list = ArrayList<Csa>(remaining)
						while (remaining != 0) {
							list.add(Csa.CREATOR.createFromParcel(parcel))
							remaining--
						}
						list
					} else null,
					flags = if (parcel.readInt() != 0) Flags.createFromParcel(parcel) else null,
					vignettes = if (parcel.readInt() != 0) Vignette.createFromParcel(parcel) else null,
					serie = if (parcel.readInt() != 0) Serie.createFromParcel(parcel) else null,
					parties = parcel.readString(),
					selection = if (parcel.readInt() != 0) Selection.CREATOR.createFromParcel(parcel) else null,
					possedeBandeAnnonce = if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
					trailers = if(parcel.readInt() != 0) {
						var remaining = parcel.readInt()
						val list = ArrayList<Trailer>(remaining)
						while (remaining != 0) {
							list.add(Trailer.CREATOR.createFromParcel(parcel))
							remaining--
						}
						list
					} else null,
					share = if(parcel.readInt() != 0) Share.CREATOR.createFromParcel(parcel) else null
			)

		}

		override fun newArray(size: Int): Array<Programme?> {
			return arrayOfNulls(size)
		}
	}
}
