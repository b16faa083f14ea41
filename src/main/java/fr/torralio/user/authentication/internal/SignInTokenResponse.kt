/*
 * Carries the refresh token returned by sign-in, decoded from the JSON key refresh_token and
 * passed between Android components as a Parcel holding that one nullable string.
 */
package fr.torralio.user.authentication.internal

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@SuppressLint("ParcelCreator")
@JsonClass(generateAdapter = true)
data class SignInTokenResponse(
    @Json(name = "refresh_token") val token: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SignInTokenResponse> {
            // Reads the single string back in the order writeToParcel wrote it, so a null token
            // comes back as null.
            override fun createFromParcel(parcel: Parcel) = SignInTokenResponse(
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<SignInTokenResponse?> = arrayOfNulls(size)
        }
    }
}
