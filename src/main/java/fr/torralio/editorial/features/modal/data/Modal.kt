/*
 * Parcelable description of a modal: its style, title, optional body text, actions and an optional
 * visibility-event payload.
 */
package fr.torralio.editorial.features.modal.data

import android.os.Parcelable
import modal.ModalStyle
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class Modal(
    val style: ModalStyle,

    val title: String,

    val text: String?,

    val actions: List<ModalAction>,

    val visibilityEvent: Map<String, @RawValue Any>?,
) : Parcelable
