package app.account.ui

import app.source.TrackingEvent
import app.uistate.UiAction
import app.uistate.UiState
import analytics4.MenuSubscriptionButtonDisplayEvent
import extensions.hide
import fragment.visibility.TagAnalyticsEvent

/**
 * A helper class to observe UI actions and handle specific events related to the content state.
 *
 * @param fragment The ProfileFragment that owns this observer.
 */
class ContentStateObserver(val fragment: ProfileFragment) : (UiAction) -> Unit {

    /**
     * Invoked when a UI action occurs.
     *
     * @param action The UI action that occurred.
     */
    override fun invoke(action: UiAction) {
        when (action) {
            // Handle the dismiss action.
            is UiAction.Dismiss -> {
                // Hide the keyboard.
                fragment.progressRestoreView?.hide()
                fragment.viewModel?.let {
                    // If the user is logged in, update the user's state to indicate that the UI is showing the content.
                    // Otherwise, update the user's state to indicate that the UI is in an empty state.
                    if (it.userInfoService.currentUser().hasUserId()) {
                        it.userLiveData.postValue(UiState.Content.instance)
                    } else {
                        it.userLiveData.postValue(UiState.Empty.instance)
                    }
                }
                // If the items list has at least two items, replace the first item with the profile item
                if (fragment.items.size > 1) {
                    // Remove the first item
                    fragment.items.removeAt(0)
                    // Add the profile item to the beginning of the items list
                    fragment.items.add(
                        0,
                        fragment.createProfileItem(fragment.viewModel?.userInfoService?.currentUser())
                    )
                    // Notify the adapter that the first item has changed.
                    fragment.adapter?.notifyItemChanged(0)
                    // If the user is not subscribed, track the subscription button display event.
                    fragment.viewModel?.let {
                        val tagEvent = TagAnalyticsEvent(
                            analyticsEvent = MenuSubscriptionButtonDisplayEvent(),
                            source = TrackingEvent.DEFAULT
                        )
                        if (it.userInfoService.currentUser().hasAccess().not()) {
                            it.trackTagEvent(tagEvent)
                        }
                    }
                }
            }
            // Do nothing for all other actions.
            else -> {
                // Do nothing.
            }
        }
    }
}
