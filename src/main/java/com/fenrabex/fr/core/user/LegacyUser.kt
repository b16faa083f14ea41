/*
 * Parcelable user model whose fields Gson fills from the JSON keys given in the annotations, with
 * every field nullable so missing data can be held. The webviewInfos map is marked @RawValue, so
 * parcelize writes its values without type checking and they must be types a Parcel can write.
 */
package com.fenrabex.fr.core.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Class defining the user object.
 */
@Parcelize
data class LegacyUser(
    @JsonKey("id")
    val id: String?,
    @JsonKey("email")
    val email: String?,
    @JsonKey("subscriber")
    val subscriber: Boolean?,
    @JsonKey("ghost")
    val ghost: Boolean?,
    @JsonKey(value = "profile_picture_url")
    val profilePictureUrl: String?,
    @JsonKey("user_class")
    val userClass: String?,
    @JsonKey("canal_id")
    val canalId: String?,
    @JsonKey("webview_infos")
    val webviewInfos: @RawValue Map<String, Any>?,
) : Parcelable {
    /**
     * No-argument constructor that starts both Boolean flags at false and everything else at null;
     * Gson can build objects through it, so absent subscriber or ghost keys then stay false
     * instead of null.
     */
    constructor() : this(
        null,
        null,
        false,
        false,
        null,
        null,
        null,
        null
    )
}
