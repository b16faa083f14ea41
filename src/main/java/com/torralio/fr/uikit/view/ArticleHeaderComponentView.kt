/*
 * Builds an article header by inflating its layout into this ConstraintLayout with a fixed theme
 * style, then looking up the icon and text views.
 */
package com.torralio.fr.uikit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torralio.fr.uikit.illustration.ReusableIllustrationView
import com.fenrabex.fr.R

class ArticleHeaderComponentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs, 0, R.style.Base_LmfrTheme) {

    init {
        val margin = context.resources.getDimensionPixelSize(R.dimen.uikit_margin_extra_small)

        // Inflating with this as root attaches the layout's views to this view, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.view_component_article_header, this)

        val headerIcon: ReusableIllustrationView = findViewById(R.id.header_icon)
        val headerTextView: AppCompatTextView = findViewById(R.id.header_text_view)
    }
}
