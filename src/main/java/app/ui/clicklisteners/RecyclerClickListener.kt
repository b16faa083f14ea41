package app.ui.clicklisteners

import android.view.View
import androidx.lifecycle.viewModelScope
import com.pspdfkit.internal.td_2
import extensions.show
import kotlinx.coroutines.launch
import app.account.ui.ProfileFragment
import android.view.View.OnClickListener

/**
 * [OnClickListener] that dispatches the click on the captured [target]
 * according to [kind].
 */
class RecyclerClickListener(
        private val target: Any,
        private val kind: Int
): OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            KIND_ACTION_HANDLER_TAB_ON_CLICK -> {
                val vh = target as ActionHandler.TabViewHolder
                val tabColor = ActionHandler.TabColor.values()[vh.adapterPosition]
                val handler = vh.actionHandler
                handler.selectedTabColor = tabColor
                val position = vh.adapterPosition
                handler.tabAdapter.notifyDataSetChanged()
                handler.selectedTabColor = ActionHandler.TabColor.values()[position]
                // Tab views are tagged with their index
                for (i in 0 until handler.tabsData.items.size) {
                    handler.contentView.findViewWithTag<View>(i)?.setBackgroundColor(handler.selectedTabColor.color)
                }
            }
            KIND_PDF_INTERNAL_ON_CLICK -> td_2.m(target as td_2, view)
            else -> {
                val profile = target as ProfileFragment
                profile.progressRestoreView?.show()

                // Restoring the purchases (the first version's restorePurchases)
                profile.viewModel?.let { vm ->
                    vm.viewModelScope.launch(vm.coroutineContext) {
                        vm.subscriptionService.syncLatestPurchase()
                    }
                }
            }
        }
    }

    companion object {
        internal const val KIND_ACTION_HANDLER_TAB_ON_CLICK = 0
        internal const val KIND_PDF_INTERNAL_ON_CLICK = 1
        internal const val KIND_PROFILE_RESTORE = 2
    }
}
