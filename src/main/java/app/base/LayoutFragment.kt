/*
 * Base fragment that inflates the layout a subclass names, then looks up the shared error and
 * empty-state views once the view exists.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.fenrabex.fr.R
import ui.injection.BaseInjectedFragment

abstract class LayoutFragment : BaseInjectedFragment() {
    /**
     * Subclasses must override this, because the default 0 names no layout resource and
     * onCreateView could not inflate it.
     */
    @LayoutRes
    open fun getLayoutResId(): Int = 0

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(getLayoutResId(), container, false)

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lookup is typed non-null, so a layout that lacks any of these ids makes this method
        // throw.
        val errorTitleView: TextView = view.findViewById(R.id.error_title)
        val errorSubtitleView: TextView = view.findViewById(R.id.error_subtitle)
        val errorButton: Button = view.findViewById(R.id.error_button)
        val emptySubtitleView: TextView = view.findViewById(R.id.empty_subtitle)
        val secondEmptySubtitleView: TextView = view.findViewById(R.id.empty_subtitle)
    }
}
