/*
 * Carries an illustration as Gson reads it and converts it into the domain Illustration model.
 */
package com.fenrabex.fr.features.common.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import com.google.gson.annotations.SerializedName

@Parcelize
data class IllustrationEntity(
    @SerializedName("template")
    val template: String? = null,
    @SerializedName("properties")
    val properties: Map<String, @RawValue Any?>? = null,
    @SerializedName("styles")
    val styles: List<IllustrationStyleEntity>? = null,
    @SerializedName("url")
    val url: String? = null
) : Parcelable {
    /**
     * Copies template, properties and url as they are, and maps each style's w, h and t, in order,
     * to a domain IllustrationStyle. Null styles stay null rather than becoming an empty list.
     */
    fun toIllustration() = com.fenrabex.fr.features.common.domain.model.Illustration(
        template, properties, styles?.map { com.fenrabex.fr.features.common.domain.model.IllustrationStyle(it.w, it.h, it.t) }, url)
}
