/*
 * Exposes the current user profile for a web tab as LiveData. At init it posts the value from
 * currentUser(), then posts again on each change reported to its observer, and it stops observing
 * when the ViewModel is cleared. Init also picks either TabContent for the tab item or a
 * content-unavailable error whose code depends on network state.
 */
package ui.webtab

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.advertising.error.ErrorBuilder
import app.auth.UserInfoService
import app.error.ContentUnavailableError
import app.user2.UserProfile
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.configuration.model.application.WebTabBarItem
import fr.torralio.configuration.ConfManager

class WebTabViewModel(
    confManager: ConfManager<Conf>,
    private val userInfoService: UserInfoService,
    private val errorBuilder: ErrorBuilder,
    webTabBarItem: WebTabBarItem,
) : ViewModel() {

    /**
     * Assigned in init to the same LiveData object as userInfoState.
     */
    val state: MutableLiveData<UserProfile?>

    private val userInfoState = MutableLiveData<UserProfile?>()
    /**
     * Only the new profile is forwarded and the previous one is ignored. postValue lets the
     * callback arrive on any thread.
     */
    private val userInfoObserver: (UserProfile?, UserProfile?) -> Unit =
        { _, newUserInfo -> userInfoState.postValue(newUserInfo) }

    init {
        state = userInfoState
        val state = MutableLiveData<TabContent>()
        userInfoState.postValue(userInfoService.currentUser())
        userInfoService.addObserver(userInfoObserver)
        // Without a tab item the error is only built, it is not published anywhere
        when {
             webTabBarItem != null -> {
                 state.postValue(TabContent.Content(webTabBarItem))
            }
            // Code 20 marks the offline case and code 21 any other case. Both use the same title
            // and message texts.
            errorBuilder.isNetworkUnavailable() -> ContentUnavailableError(
                errorBuilder, 20,
                hashMapOf(
                    "title_key" to "La page n\u2019a pas pu se charger.",
                    "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                    "lmd_error_message_ommits_readable_identifier" to false,
                    "lmd_error_underlying_error_key" to null
                )
            )
            else -> ContentUnavailableError(
                errorBuilder, 21,
                hashMapOf(
                    "title_key" to "La page n\u2019a pas pu se charger.",
                    "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                    "lmd_error_message_ommits_readable_identifier" to false,
                    "lmd_error_underlying_error_key" to null
                )
            )
        }
    }

    override fun onCleared() {
        // Removing the observer stops the service from keeping a reference to this ViewModel after
        // it is cleared.
        userInfoService.removeObserver(userInfoObserver)
        super.onCleared()
    }

}
