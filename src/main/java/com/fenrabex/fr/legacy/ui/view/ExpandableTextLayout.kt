/*
 * Stacks a title above an HTML-rendered body and, on each onClick, toggles the body between four
 * lines and unlimited lines, telling the listener of each change. reset returns to four lines
 * without a callback, while collapse also calls onCollapse.
 */
package com.fenrabex.fr.legacy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** A titled text of a programme's detail (synopsis, casting, review) that a tap on its title expands or collapses.
 * Written from its caller (the old SelectionDetailFragment). */
class ExpandableTextLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {

    val header: TextView? = TextView(context)

    private val body = TextView(context)

    private var listener: Listener? = null

    /**
     * Starts false, so the first onClick expands.
     */
    private var expanded = false

    /**
     * Adding header first puts it above the body in the vertical layout.
     */
    init {
        orientation = VERTICAL
        addView(header)
        addView(body)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setReview(title: String, text: String, kind: Kind, programTitle: String) =
        setContent(title, text, kind, false, programTitle)

    fun setContent(title: String, text: String, kind: Kind, isReplay: Boolean, programTitle: String) {
        header?.text = title
        // Parses the text as HTML in compact mode, so tags become styling and block elements are
        // separated by single line breaks.
        body.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    fun collapse() {
        expanded = false
        body.maxLines = COLLAPSED_LINES
        listener?.onCollapse()
    }

    /**
     * Unlike collapse, does not notify the listener.
     */
    fun reset() {
        expanded = false
        body.maxLines = COLLAPSED_LINES
    }

    override fun onClick(v: View?) {
        if (expanded) {
            collapse()
        } else {
            expanded = true
            body.maxLines = Int.MAX_VALUE
            listener?.onExpand()
        }
    }

    enum class Kind {
        SYNOPSIS,
        CASTING,
        CRITIQUE
    }

    interface Listener {
        fun onExpand()

        fun onCollapse()

        fun onLinkClicked(url: String)
    }

    companion object {
        /**
         * Line count of the collapsed body, used by both collapse and reset.
         */
        private const val COLLAPSED_LINES = 4
    }
}
