/*
 * Gson-mapped channel entry (chaine, canal, payant) copied field for field to and from the domain
 * Canal; BouquetEntity uses it for its nested canaux list.
 */
package com.fenrabex.fr.core.initial.data.model.initial

import com.fenrabex.fr.core.initial.domain.model.initial.Canal

import com.google.gson.annotations.SerializedName

data class CanalEntity(
        @SerializedName("chaine") val chaine: Long,
        @SerializedName("canal") val canal: Long,
        @SerializedName("payant") val payant: Boolean
) {
    companion object {
        fun from(canal: Canal): CanalEntity {
            return CanalEntity(canal.chaine, canal.canal, canal.payant)
        }
    }

    fun toCanal(): Canal {
        return Canal(chaine, canal, payant)
    }
}
