/*
 * Gson-mapped category holding an id, a name and a list of chaines ids, converted to and from the
 * domain Categorie.
 */
package com.fenrabex.fr.core.initial.data.model.initial

import com.fenrabex.fr.core.initial.domain.model.initial.Categorie

import com.google.gson.annotations.SerializedName

data class CategorieEntity(
        @SerializedName("id") val id: Long,
        @SerializedName("nom") val nom: String,
        @SerializedName("chaines") val chaines: MutableList<Int>
) {
    companion object {
        fun from(categorie: Categorie): CategorieEntity {
            // Copies the ids into a new mutable list, so the entity gets a MutableList whatever
            // list type the domain model holds.
            return CategorieEntity(categorie.id, categorie.nom, categorie.chaines.toMutableList())
        }

        /**
         * Null input yields an empty list; entries keep their order.
         */
        fun toListCategorie(categories: List<CategorieEntity>?): List<Categorie> {
            val list = mutableListOf<Categorie>()
            categories?.forEach {
                list.add(it.toCategorie())
            }
            return list
        }
    }

    fun toCategorie(): Categorie {
        return Categorie(id, nom, chaines)
    }

}
