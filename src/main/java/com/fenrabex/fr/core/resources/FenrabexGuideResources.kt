package com.fenrabex.fr.core.resources

import com.fenrabex.fr.core.initial.domain.model.initial.Genre

/** The guide's reference data. Written from its caller (the old SelectionDetailFragment). */
interface FenrabexGuideResources {

    fun getGenre(type: Int): Genre?
}
