/*
 * Gson wrapper that reads the credential pair from the "credentials" key.
 */
package com.fenrabex.fr.features.canalsso.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SsoResponse(
    @SerializedName("credentials") val response: CredentialsSso)
