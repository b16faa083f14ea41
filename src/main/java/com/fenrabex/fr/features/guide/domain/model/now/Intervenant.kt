/*
 * Holds a record of optional ids, an order and text fields, and copies it into an Android Parcel
 * and back. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them in that same order. A field added or moved on one side must be matched on the other, or
 * every later read takes the wrong bytes.
 */
package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable

data class Intervenant(

	val idProgram: Long? = null,
	val idPerson: Long? = null,
	val idRole: Long? = null,
	val role: String? = null,
	val order: Int? = null,
	val lastName: String? = null,
	val roleName: String? = null,
	val firstName: String? = null,
	val url: String? = null
): Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A Long cannot be null in a Parcel, so a marker int comes first: 1 followed by the value,
		// or a lone 0 for null. For example, idProgram=42 writes 1 then 42, while null writes only
		// 0. createFromParcel checks that marker before it reads the Long.
		idProgram?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		} ?: parcel.writeInt(0)
		idPerson?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		} ?: parcel.writeInt(0)
		idRole?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		} ?: parcel.writeInt(0)
		parcel.writeString(role)
		order?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: parcel.writeInt(0)
		parcel.writeString(lastName)
		parcel.writeString(roleName)
		parcel.writeString(firstName)
		parcel.writeString(url)

	}

	companion object CREATOR : Parcelable.Creator<Intervenant> {
		override fun createFromParcel(parcel: Parcel): Intervenant {
			return Intervenant(
					idProgram = if (parcel.readInt() != 0) parcel.readLong() else null,
					idPerson = if (parcel.readInt() != 0) parcel.readLong() else null,
					idRole = if (parcel.readInt() != 0) parcel.readLong() else null,
					role = parcel.readString(),
					order = if (parcel.readInt() != 0) parcel.readInt() else null,
					lastName = parcel.readString(),
					roleName = parcel.readString(),
					firstName = parcel.readString(),
					url = parcel.readString())
		}

		override fun newArray(size: Int): Array<Intervenant?> {
			return arrayOfNulls(size)
		}
	}
}
