/*
 * Gson-mapped genre with a string id, a label and a slug, copied field for field to and from the
 * domain Genre.
 */
package com.fenrabex.fr.core.initial.data.model.initial

import com.fenrabex.fr.core.initial.domain.model.initial.Genre

import com.google.gson.annotations.SerializedName

data class GenreEntity(
        @SerializedName("id") val id: String,
        @SerializedName("libelle") val libelle: String,
        @SerializedName("slug") val slug: String
) {
    companion object {
        fun from(genre: Genre): GenreEntity {
            return GenreEntity(genre.id, genre.libelle, genre.slug)
        }

        /**
         * A null list gives an empty list; otherwise each entry is converted in order.
         */
        fun toListGenre(genres: List<GenreEntity>?): List<Genre> {
            val list = mutableListOf<Genre>()
            genres?.forEach {
                list.add(it.toGenre())
            }
            return list
        }
    }

    fun toGenre(): Genre {
        return Genre(id, libelle, slug)
    }
}
