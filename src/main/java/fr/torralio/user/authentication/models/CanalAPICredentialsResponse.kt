/*
 * Wraps one CanalAPICredentials under the JSON key "credentials" and makes it Parcelable by
 * handing all parcel work to that object's own format.
 */
package fr.torralio.user.authentication.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CanalAPICredentialsResponse(
    @Json(name = "credentials") val response: CanalAPICredentials
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the wrapped credentials are written, so this parcel layout is exactly
        // CanalAPICredentials' own, and createFromParcel below must read it back through
        // CanalAPICredentials.CREATOR.
        response.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanalAPICredentialsResponse> = CanalAPICredentialsResponseCreator()
    }

    class CanalAPICredentialsResponseCreator: Parcelable.Creator<CanalAPICredentialsResponse> {
        override fun createFromParcel(parcel: Parcel): CanalAPICredentialsResponse {
            return CanalAPICredentialsResponse(CanalAPICredentials.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CanalAPICredentialsResponse?> {
            return arrayOfNulls(size)
        }
    }

}
