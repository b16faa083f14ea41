/*
 * Hosts Compose content in a dialog fragment's view. setContent stores the composable in
 * observable state. The composition is then created at once if the view is attached, or else on
 * attach through the shouldCreateComposition flag. The dialog supplied by the lambda provides the
 * window.
 */
package guide.filter

import android.app.Dialog
import android.content.Context
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.window.DialogWindowProvider

class DialogFragmentComposeView(
    context: Context,
    private val dialogProvider: () -> Dialog
) : AbstractComposeView(context),
    DialogWindowProvider {
    var shouldCreateComposition = false
    private val content: MutableState<(@Composable () -> Unit)?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        content.value?.invoke()
    }

    /**
     * The flag is raised first so that a view not yet attached still builds its composition when
     * it attaches.
     */
    fun setContent(content: @Composable () -> Unit) {
        shouldCreateComposition = true
        this.content.value = content
        // When attached already, the composition is built now, because the attach callback has
        // already run.
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition

    override fun getAccessibilityClassName(): CharSequence {
        return ComposeView::class.java.name
    }

    /**
     * The provider is called on every access, and the call throws a NullPointerException if that
     * dialog has no window.
     */
    override val window: Window
        get() = dialogProvider().window!!
}
