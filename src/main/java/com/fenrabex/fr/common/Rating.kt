package com.fenrabex.fr.common

import com.fenrabex.fr.utils.getPicto

// Written from its caller (the old SelectionDetailFragment): a rating as the picto font's "T"s, one a point.
fun toRatingText(rating: Int): String = getPicto('T'.code).repeat(rating.coerceAtLeast(0))
