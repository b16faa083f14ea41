/*
 * Parcelable user profile whose fields may all be null; the empty constructor yields a user with
 * no ids and with both flags false rather than null.
 */
package com.fenrabex.fr.core.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

@Parcelize
data class User(
    val id: String?,
    val email: String?,
    val subscriber: Boolean?,
    val ghost: Boolean?,
    val profilePictureUrl: String?,
    val userClass: String?,
    val weboramaId: String?,
    val canalId: String?,
    val webviewInfos: Map<String, @RawValue Any>?,
) : Parcelable {

    /**
     * False for a null, empty or whitespace-only canalId, such as " ".
     */
    val hasCanalId: Boolean
        get() = !canalId.isNullOrBlank()

    constructor() : this(
        id = null,
        email = null,
        weboramaId = null,
        subscriber = false,
        ghost = false,
        profilePictureUrl = null,
        userClass = null,
        canalId = null,
        webviewInfos = null
    )
}
