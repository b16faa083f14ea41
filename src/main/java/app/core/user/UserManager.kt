package app.core.user

import androidx.lifecycle.LiveData
import com.fenrabex.fr.core.user.model.User

// Written from its callers (the old FenrabexApplication, AccountActivity and its lambdas, ProfileFragment): the user's
// data: the push token it keeps, whether the user is signed in, the session, the user and its status; and for the old
// SelectionDetailFragment and GuideFragment, the user as LiveData and whether they subscribe (with or without an account).
interface UserManager {
    var pushToken: String?
    val isUserLogged: Boolean
    val session: Session
    val userSource: LiveData<User>
    val userLiveData: LiveData<User>

    fun canSubscribe(): Boolean
    fun isLoggedIn(): Boolean
    fun isLogged(): Boolean
    fun userStatus(): String?
    fun isSubscriber(): Boolean
    fun isSubscriberWithoutAccount(): Boolean

    interface Session {
        fun clear()
    }
}
