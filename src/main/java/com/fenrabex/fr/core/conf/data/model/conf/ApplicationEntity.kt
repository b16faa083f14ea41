/*
 * Holds the conf's application block as Gson fills it and passes it between Android components as
 * a Parcel. A Parcel has no field names, so writeToParcel and createFromParcel must list the
 * fourteen fields in the same order. Strings use writeString, nullable Ints and the versions list
 * use writeValue, and nested blocks use writeParcelable.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The conf's "application" block (the entity side of Application). */
data class ApplicationEntity(
    @SerializedName("api_key") val apiKey: String? = null,
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("client_support") val clientSupport: ClientSupportEntity? = null,
    @SerializedName("webviews_layout") val webviewsLayout: String? = null,
    @SerializedName("debug_webviews_layout") val debugWebviewsLayout: String? = null,
    @SerializedName("login_success_interval") val loginSuccessInterval: Int? = null,
    @SerializedName("login_failure_interval") val loginFailureInterval: Int? = null,
    @SerializedName("subscriptions_check_success_interval") val subscriptionsCheckSuccessInterval: Int? = null,
    @SerializedName("update_url") val updateUrl: String? = null,
    @SerializedName("review_url") val reviewUrl: String? = null,
    @SerializedName("versions") val versions: List<VersionsEntity>? = null,
    @SerializedName("rating") val rating: IncentiveRatingPopinEntity? = null,
    @SerializedName("notifications") val notifications: NotificationPopinEntity? = null,
    @SerializedName("pass") val pass: PassEntity? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Adding, removing or moving a field here means changing createFromParcel at the same spot.
     * Otherwise every later field is read into the wrong property, or the read fails on a type
     * mismatch.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(apiKey)
        parcel.writeString(baseUrl)
        parcel.writeParcelable(clientSupport, flags)
        parcel.writeString(webviewsLayout)
        parcel.writeString(debugWebviewsLayout)
        // writeValue keeps a missing interval as null instead of turning it into 0, as writeInt
        // would. The reader casts readValue back to Int?.
        parcel.writeValue(loginSuccessInterval)
        parcel.writeValue(loginFailureInterval)
        parcel.writeValue(subscriptionsCheckSuccessInterval)
        parcel.writeString(updateUrl)
        parcel.writeString(reviewUrl)
        // The list goes through writeValue, so each VersionsEntity must be a type
        // Parcel.writeValue accepts. The reader gets back an untyped list and casts it unchecked
        // to List<VersionsEntity>?.
        parcel.writeValue(versions)
        parcel.writeParcelable(rating, flags)
        parcel.writeParcelable(notifications, flags)
        parcel.writeParcelable(pass, flags)
    }

    companion object CREATOR : Parcelable.Creator<ApplicationEntity> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel): ApplicationEntity {
            // One class loader serves every nested read, so the nested entity classes must be
            // loadable from it.
            val loader = ApplicationEntity::class.java.classLoader
            return ApplicationEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(loader),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as List<VersionsEntity>?,
                parcel.readParcelable(loader),
                parcel.readParcelable(loader),
                parcel.readParcelable(loader),
            )
        }

        override fun newArray(size: Int): Array<ApplicationEntity?> = arrayOfNulls(size)
    }
}
