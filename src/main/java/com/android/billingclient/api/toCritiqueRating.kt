package com.android.billingclient.api

import app.rating.CritiqueRating

// The critique rating of this broadcast rating (a note's value + 1, as the guide's filter reads it), or null without one
fun Int.toCritiqueRating(): CritiqueRating? = CritiqueRating.values().firstOrNull { it.value + 1 == this }
