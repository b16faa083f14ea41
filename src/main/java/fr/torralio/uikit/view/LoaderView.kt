/*
 * Stacks an image and a progress bar centred in one FrameLayout and shows at most one at a time by
 * visibility; setTypeViewLoader does the switching, and init calls it so the image shows first.
 */
package fr.torralio.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.fenrabex.fr.R
import loader.ViewLoaderType

/**
 * Loader shown while an editorial screen loads: a placeholder image or an indeterminate progress view.
 */
class LoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply { setImageResource(R.drawable.image_placeholder) }
    private val progressView = ProgressBar(context).apply { isIndeterminate = true }

    init {
        // The image fills the width at its own height; the progress bar keeps its natural size.
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progressView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setTypeViewLoader(ViewLoaderType.IMAGE_VIEW)
    }

    fun setTypeViewLoader(type: ViewLoaderType) {
        // A type matching neither value hides both views.
        imageView.visibility = if (type == ViewLoaderType.IMAGE_VIEW) VISIBLE else GONE
        progressView.visibility = if (type == ViewLoaderType.PROGRESS_VIEW) VISIBLE else GONE
    }
}
