/*
 * Gson-mapped initialisation payload bundling bouquets, categories, chaines and genres with an
 * up-to-date flag and a hash. Every field is nullable with a default, so the JSON may leave any of
 * them out. from rebuilds every list from the domain container, and toInitialisationContainer
 * hands each list to the matching entity's list converter. The bouquet, category and genre
 * converters turn a null list into an empty one.
 */
package com.fenrabex.fr.core.initial.data.model.initial

import com.fenrabex.fr.core.initial.domain.model.initial.InitialisationContainer

import com.google.gson.annotations.SerializedName

data class InitialisationContainerEntity(
        @SerializedName("bouquets") var bouquets: MutableList<BouquetEntity>? = null,
        @SerializedName("categories") var categories: MutableList<CategorieEntity>? = null,
        @SerializedName("chaines") var chaines: MutableList<ChaineEntity>? = null,
        @SerializedName("genres") var genres: MutableList<GenreEntity>? = null,
        @SerializedName("donnees_a_jour") var isDonneesAJour: Boolean? = false,
        @SerializedName("hash") var hash: String? = null
) {
    companion object {
        fun from(container: InitialisationContainer): InitialisationContainerEntity {
            return InitialisationContainerEntity(container.bouquets.map {
                BouquetEntity.from(it)
            }.toMutableList(), container.categories.map {
                CategorieEntity.from(it)
            }.toMutableList(), container.chaines.map {
                ChaineEntity.fromChaine(it)
            }.toMutableList(), container.genres.map {
                GenreEntity.from(it)
            }.toMutableList(), container.donneesAJour, container.hash)
        }

    }

    fun toInitialisationContainer(): InitialisationContainer {
        return InitialisationContainer(BouquetEntity.toListBouquet(bouquets),
                CategorieEntity.toListCategorie(categories),
                ChaineEntity.toListChaine(chaines),
                GenreEntity.toListGenre(genres),
                isDonneesAJour ?: true,
                hash ?: "")
    }


}
