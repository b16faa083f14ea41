/*
 * Sealed parcelable marker type for the content payload an editorial element carries.
 */
package fr.torralio.editorial

import android.os.Parcelable

sealed interface EditorialContent : Parcelable
