/*
 * Holds an active flag, a site id, a base URL, a load timeout, nested splash settings and a
 * non-personalized-ads flag, each mapped to a snake_case JSON name through @Json. It copies itself
 * through an Android Parcel by hand. writeToParcel and Creator.createFromParcel share one fixed
 * field order, and each nullable number or object is preceded by an int presence flag, so the two
 * methods must change together.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class RallaTroConfiguration(
    @Json(name = FIELD_ACTIVE) val active: Boolean = false,
    @Json(name = FIELD_SITE) val siteId: Int? = null,
    @Json(name = FIELD_BASE_URL) val baseUrl: String? = null,
    @Json(name = FIELD_LOAD_TIMEOUT) val loadTimeout: Double? = null,
    @Json(name = FIELD_SPLASH) val splash: SplashConfiguration? = null,
    @Json(name = FIELD_NON_PERSONALIZED_ADS) val nonPersonalizedAds: Boolean = false
): Parcelable {
    /**
     * Returns 0 because nothing in the parcel needs special handling, such as a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (active) 1 else 0)
        // A null number is written as a lone 0 flag, otherwise as 1 followed by the value; for
        // example, siteId 42 writes 1 and then 42.
        if (siteId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(siteId)
        }
        // writeString records null itself, so no flag is needed, and readString returns it
        // unchanged.
        writeString(baseUrl)
        if (loadTimeout == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(loadTimeout)
        }
        if (splash == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Splash writes its own fields inline with no class name, which is why the reader
            // calls the SplashConfiguration creator directly.
            splash.writeToParcel(parcel, flags)
        }
        writeInt(if (nonPersonalizedAds) 1 else 0)
    }

    class Creator : Parcelable.Creator<RallaTroConfiguration> {
        override fun createFromParcel(parcel: Parcel): RallaTroConfiguration =
            with(parcel) {
                // Named arguments are evaluated in the order written, which matches the write
                // order; moving one shifts every later read.
                RallaTroConfiguration(
                    active = readInt() != 0,
                    siteId = if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    baseUrl = readString(),
                    loadTimeout = if (readInt() == 0) {
                        null
                    } else {
                        readDouble()
                    },
                    splash = if (readInt() != 0) {
                        parcelableCreator<SplashConfiguration>().createFromParcel(
                            parcel
                        )
                    } else {
                        null
                    },
                    nonPersonalizedAds = readInt() != 0
                )
            }

        override fun newArray(size: Int): Array<RallaTroConfiguration?> =
                arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RallaTroConfiguration> = Creator()

        /**
         * These names must stay in step with the literal strings in the JSON adapter, which does
         * not read these constants.
         */
        private const val FIELD_ACTIVE: String = "active"
        private const val FIELD_SITE: String = "site_id"
        private const val FIELD_BASE_URL: String = "base_url"
        private const val FIELD_LOAD_TIMEOUT: String = "load_timeout"
        private const val FIELD_SPLASH: String = "splash"
        private const val FIELD_NON_PERSONALIZED_ADS: String = "non_personalized_ads"
    }
}
