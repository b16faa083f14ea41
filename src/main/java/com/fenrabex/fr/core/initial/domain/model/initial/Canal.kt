/*
 * Immutable Parcelable record of two Long values and a Boolean flag.
 */
package com.fenrabex.fr.core.initial.domain.model.initial

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Canal(
    val chaine: Long,
    val canal: Long,
    val payant: Boolean
) : Parcelable
