/*
 * Rows of the subscription offer screen. Each AdapterItem subclass builds one new, unstyled view
 * in its parent's context, holding an image or a text. Only the header reacts to clicks, by
 * calling its onBack lambda.
 */
package modules.app.core.features.account.subscription.list.item

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.fenrabex.fr.R

// Written from their caller (the old SubscribeFragment): the subscription offer's rows, each a plain view.
abstract class AdapterItem {
    /**
     * Makes a new view on each call. The view is not added to parent; only the parent's context is
     * used.
     */
    abstract fun createView(parent: ViewGroup): View
}

class AdapterHeader(val onBack: () -> Unit) : AdapterItem() {
    override fun createView(parent: ViewGroup): View = ImageButton(parent.context).apply {
        setImageResource(R.drawable.ic_close)
        setOnClickListener { onBack() }
    }
}

class AdapterLogo(val logo: Int) : AdapterItem() {
    override fun createView(parent: ViewGroup): View = ImageView(parent.context).apply { setImageResource(logo) }
}

class AdapterTitle(val title: String) : AdapterItem() {
    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply { text = title }
}

class AdapterSubtitle(val subtitle: String) : AdapterItem() {
    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply { text = subtitle }
}

class AdapterItemCheck(val text: String) : AdapterItem() {
    /**
     * The qualified this picks the item's text, because a bare text inside apply would be the
     * TextView's own.
     */
    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply { text = this@AdapterItemCheck.text }
}
