/*
 * Error view that inflates its own layout into itself and fills title, message and numeric code
 * texts through a single method. The button reads the listener at click time, so the listener can
 * be assigned after construction or replaced later.
 */
package fr.torralio.editorial.features.article

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import com.google.android.material.textview.MaterialTextView
import com.fenrabex.fr.R

/**
 * Layout showing an error with a title, a message, a code and a button
 */
internal class ViewStatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, DEFAULT_STYLE) {

    private val errorTitleView: MaterialTextView
    private val errorMessageView: MaterialTextView
    private val errorCodeView: MaterialTextView
    private val errorBtn: Button

    var listener: ErrorButtonListener? = null

    init {
        inflate(context, R.layout.lmd_editorial_view_status_layout, this)

        errorTitleView = findViewById(R.id.error_title_tv)
        errorMessageView = findViewById(R.id.error_message_tv)
        errorCodeView = findViewById(R.id.error_code_tv)
        errorBtn = findViewById(R.id.error_btn)

        // Safe call: clicks that happen before a listener is set are ignored.
        errorBtn.setOnClickListener { listener?.onErrorButtonClick() }
    }

    fun showError(title: String, message: String, code: Int) {
        errorTitleView.text = title
        errorMessageView.text = message
        // The code is shown as its decimal text, for example 42 becomes "42".
        errorCodeView.text = code.toString()
    }

    interface ErrorButtonListener {
        fun onErrorButtonClick()
    }

    companion object {
        /**
         * Passed as defStyleAttr; zero means no default style attribute is applied.
         */
        const val DEFAULT_STYLE = 0
    }
}
