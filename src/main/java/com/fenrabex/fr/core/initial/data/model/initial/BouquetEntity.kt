/*
 * Gson-mapped bouquet that converts both ways between its JSON fields and the domain Bouquet. Each
 * conversion also converts the nested canaux list one element at a time through CanalEntity. The
 * chaines id list is handed over unchanged in both directions.
 */
package com.fenrabex.fr.core.initial.data.model.initial

import com.fenrabex.fr.core.initial.domain.model.initial.Bouquet
import com.fenrabex.fr.core.initial.domain.model.initial.Canal

import com.google.gson.annotations.SerializedName

data class BouquetEntity(
        @SerializedName("id") val id: Long,
        @SerializedName("nom") val nom: String,
        @SerializedName("chaines") val chaines: List<Int>,
        @SerializedName("canaux") val canaux: List<CanalEntity>
) {
    companion object {
        fun from(bouquet: Bouquet): BouquetEntity {
            return BouquetEntity(bouquet.id, bouquet.nom, bouquet.chaines, bouquet.canaux.map {
                CanalEntity.from(it)
            })
        }

        /**
         * A null list gives an empty result rather than null, and the order of entries is kept.
         */
        fun toListBouquet(bouquets: List<BouquetEntity>?): List<Bouquet> {
            val list = mutableListOf<Bouquet>()
            bouquets?.forEach {
                list.add(it.toBouquet())
            }
            return list
        }
    }

    private fun toList(canaux: List<CanalEntity>): List<Canal> {
        val list = mutableListOf<Canal>()
        canaux.forEach {
            list.add(it.toCanal())
        }
        return list
    }

    fun toBouquet(): Bouquet {
        return Bouquet(id, nom, chaines, toList(canaux))
    }
}
