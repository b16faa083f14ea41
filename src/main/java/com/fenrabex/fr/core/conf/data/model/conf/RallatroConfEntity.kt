/*
 * Holds a configuration block mapped from JSON: an active switch, a site id, a base URL, a load
 * timeout, an optional splash section and a switch for non-personalized ads. The parcel layout
 * puts an int 1 or 0 before each nullable primitive or nested object, then stores booleans as
 * ints. The baseUrl goes through writeString, and the splash section delegates to
 * RallatroSplashEntity. createFromParcel must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as c

class RallatroConfEntity(
        @c("active") val active: Boolean?,
        @c("site_id") val siteId: Int?,
        @c("base_url") val baseUrl: String?,
        @c("load_timeout") val loadTimeout: Float?,
        @c("splash") val splash: RallatroSplashEntity?,
        @c("non_personalized_ads") val nonPersonalizedAds: Boolean?
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RallatroConfEntity) return false

        if (active != other.active) return false
        if (siteId != other.siteId) return false
        if (baseUrl != other.baseUrl) return false
        // Boxing through Any? makes this comparison use Float.equals, so two NaN timeouts count as
        // equal and 0.0 differs from -0.0, which stays consistent with the Float hashCode used
        // below.
        if ((loadTimeout as Any?) != (other.loadTimeout as Any?)) return false
        if (splash != other.splash) return false
        if (nonPersonalizedAds != other.nonPersonalizedAds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = active?.hashCode() ?: 0
        result = 31 * result + (siteId?.hashCode() ?: 0)
        result = 31 * result + (baseUrl?.hashCode() ?: 0)
        result = 31 * result + (loadTimeout?.hashCode() ?: 0)
        result = 31 * result + (splash?.hashCode() ?: 0)
        result = 31 * result + (nonPersonalizedAds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RallatroConfEntity(active=$active, siteId=$siteId, baseUrl=$baseUrl, loadTimeout=$loadTimeout, splash=$splash, nonPersonalizedAds=$nonPersonalizedAds)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present false writes two ints, 1 and then 0, while null writes a single 0, so false
        // and null stay distinct after a round trip.
        active?.let { parcel.writeInt(1); parcel.writeInt(if (active) 1 else 0) } ?: run { parcel.writeInt(0) }
        siteId?.let { parcel.writeInt(1); parcel.writeInt(siteId) } ?: run { parcel.writeInt(0) }
        parcel.writeString(baseUrl)
        loadTimeout?.let { parcel.writeInt(1); parcel.writeFloat(loadTimeout) } ?: run { parcel.writeInt(0) }
        splash?.let { parcel.writeInt(1); splash.writeToParcel(parcel, 0) } ?: run { parcel.writeInt(0) }
        nonPersonalizedAds?.let { parcel.writeInt(1); parcel.writeInt(if (nonPersonalizedAds) 1 else 0) } ?: run { parcel.writeInt(0) }
    }

    class ParcelCreator : Parcelable.Creator<RallatroConfEntity> {

        override fun createFromParcel(source: Parcel): RallatroConfEntity {
            // The first int is the presence flag; only when it is nonzero is a second int read,
            // and any nonzero value in that second int becomes true.
            val active = if (source.readInt() != 0) source.readInt() != 0 else null
            val siteId = if (source.readInt() != 0) source.readInt() else null
            val baseUrl = source.readString()
            val loadTimeout = if (source.readInt() != 0) source.readFloat() else null
            val splash = if (source.readInt() != 0) RallatroSplashEntity.CREATOR.createFromParcel(source) else null
            val nonPersonalizedAds = if (source.readInt() != 0) source.readInt() != 0 else null

            return RallatroConfEntity(active, siteId, baseUrl, loadTimeout, splash, nonPersonalizedAds)
        }

        override fun newArray(size: Int): Array<RallatroConfEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RallatroConfEntity> = ParcelCreator()
    }

}
