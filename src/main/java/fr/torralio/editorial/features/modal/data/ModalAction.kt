/*
 * Parcelable modal action: an optional label, an action type, an optional target URL and an
 * optional click-event payload.
 */
package fr.torralio.editorial.features.modal.data

import android.os.Parcelable
import modal.ModalActionType
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class ModalAction(

    val text: String?,

    val type: ModalActionType,

    val url: String?,

    val clickEvent: Map<String, @RawValue Any>?,

    ) : Parcelable
