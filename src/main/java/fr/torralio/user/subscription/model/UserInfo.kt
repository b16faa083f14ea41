package fr.torralio.user.subscription.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserInfo
(
        @Json(name = "email")
        val email: String? = null,
) {
    /**
     * dictionaryRepresentation returns the structure of the objects with its properties.
     */
    fun dictionaryRepresentation(): HashMap<String, Any?> {
        return hashMapOf("email" to email)
    }
}
