package com.fenrabex.fr.features.guide.presentation.detail

import com.fenrabex.fr.core.initial.domain.model.initial.Chaine
import com.fenrabex.fr.features.guide.domain.model.now.Flags
import com.fenrabex.fr.features.guide.domain.model.now.Horaire
import com.fenrabex.fr.features.guide.domain.model.now.Intervenant
import com.fenrabex.fr.features.guide.domain.model.now.Serie
import com.fenrabex.fr.features.guide.domain.model.now.Vignette

// Written from its caller (the old SelectionDetailFragment): a programme's detail.
class DetailModelView(
    val id: String? = null,
    val url: String? = null,
    val share: String? = null,
    val type: Int? = null,
    val genre: String? = null,
    val title: String? = null,
    val originalTitle: String? = null,
    val subtitle: String? = null,
    val synopsis: String? = null,
    val review: String? = null,
    val hasReview: Boolean? = null,
    val fenrabexRating: Int? = null,
    val originCountry: String? = null,
    val year: String? = null,
    val trailer: Boolean? = null,
    val channel: Chaine? = null,
    val vignette: Vignette? = null,
    val serie: Serie? = null,
    val flags: Flags? = null,
    val schedule: Horaire? = null,
    val replay: ReplayDetail? = null,
    val contributors: List<Intervenant>? = null
) {
    /** The programme's replay: its id and how long it stays. */
    class ReplayDetail(val id: String? = null, val schedule: Horaire? = null)
}
