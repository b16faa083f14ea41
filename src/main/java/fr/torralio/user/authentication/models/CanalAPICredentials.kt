/*
 * Holds an email and password pair that Moshi can convert through a generated adapter and Android
 * can pass in a Parcel as two strings.
 */
package fr.torralio.user.authentication.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CanalAPICredentials(
        @Json(name = "email")
        val email: String,
        @Json(name = "password")
        val password: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(password)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CanalAPICredentials> {
            // Reads the fields back in the order writeToParcel wrote them; a null string fails the
            // !! check.
            override fun createFromParcel(parcel: Parcel) = CanalAPICredentials(
                    parcel.readString()!!,
                    parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CanalAPICredentials>(size)
        }
    }
}
