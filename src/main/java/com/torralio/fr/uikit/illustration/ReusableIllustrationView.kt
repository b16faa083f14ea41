/*
 * AppCompatImageView subclass that can be inflated from XML with attributes or built from a
 * Context alone, with default style 0, and holds a replaceable, initially empty list of nullable
 * ReusableIllustration items.
 */
package com.torralio.fr.uikit.illustration

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ReusableIllustrationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): AppCompatImageView(context, attrs, 0) {

    //region Private Properties

    private val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity

    //endregion

    //region Public Properties

    var items: List<ReusableIllustration?> = listOf()

    //endregion
}
