package com.android.billingclient.api

import app.rating.CritiqueRating

// The critique rating whose value is this note, or null for a note without rating
fun Int.toCritiqueRating(): CritiqueRating? = CritiqueRating.values().firstOrNull { it.value == this }
