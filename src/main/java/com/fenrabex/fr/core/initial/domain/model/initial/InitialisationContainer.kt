package com.fenrabex.fr.core.initial.domain.model.initial

/** The guide's start-up data: bouquets, categories, channels and genres, with the server's freshness flag and hash. */
data class InitialisationContainer(
    val bouquets: List<Bouquet>,
    val categories: List<Categorie>,
    val chaines: List<Chaine>,
    val genres: List<Genre>,
    val donneesAJour: Boolean,
    val hash: String
)
