/*
 * Gson model for an SSO email and password credential pair.
 */
package com.fenrabex.fr.features.canalsso.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CredentialsSso(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String
)
