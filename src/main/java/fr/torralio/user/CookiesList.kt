package fr.torralio.user

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The cookies ([cookies], in `Set-Cookie` form) set for the address [url].
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CookiesList(
    val url: String,
    val cookies: List<String>?
) : Parcelable
