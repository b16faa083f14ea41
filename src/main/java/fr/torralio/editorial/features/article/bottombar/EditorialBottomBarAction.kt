package fr.torralio.editorial.features.article.bottombar

import android.os.Parcelable

/**
 * Abstract representation of the actions of the Editorial bottom bar.
 */
sealed class EditorialBottomBarAction : Parcelable
