/*
 * Gson-mapped channel record whose JSON keys are fixed by SerializedName. Its companion parses a
 * JSON array into a list and converts field by field to and from the domain Chaine.
 */
package com.fenrabex.fr.core.initial.data.model.initial

import com.fenrabex.fr.core.initial.domain.model.initial.Chaine
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class ChaineEntity(
    @SerializedName("id")
    val id: Long,
    @SerializedName("id_mobile")
    val idMobile: Long,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("nom")
    val nom: String,
    @SerializedName("replay_logo")
    val replayLogo: String,
    @SerializedName("replay_nom")
    val replayNom: String,
    @SerializedName("slug")
    val slug: String
) {
    companion object {
        fun fromString(value: String): List<ChaineEntity> {
            // The anonymous TypeToken subclass keeps the generic List<ChaineEntity> type, which
            // Gson needs to build each element as a ChaineEntity.
            val listType = object : TypeToken<List<ChaineEntity>>() {

            }.type
            return Gson().fromJson(value, listType)
        }

        fun fromChaine(chaine: Chaine): ChaineEntity = ChaineEntity(
            chaine.id, chaine.idMobile, chaine.logo, chaine.nom, chaine.replayLogo, chaine.replayNom, chaine.slug)

        /**
         * A null input gives an empty list, so callers never get null back.
         */
        fun toListChaine(chaines: List<ChaineEntity>?): List<Chaine> =
            chaines?.map { Chaine(it.id, it.idMobile, it.logo, it.nom, it.replayLogo, it.replayNom, it.slug) } ?: emptyList()
    }
}
