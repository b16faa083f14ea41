/*
 * Joins the ids of a Chaine list into one comma-separated string, for example "3,7".
 */
@file:JvmName("ChaineKt")

package com.fenrabex.fr.core.initial.domain.model.initial

fun List<Chaine>.commaSeparated(): String {
    var res = ""

    // An empty list skips the join and returns the initial value.
    if (isNotEmpty())
        res = this.map { it.id }.joinToString(",")

    return res
}
