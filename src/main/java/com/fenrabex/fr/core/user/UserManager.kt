package com.fenrabex.fr.core.user

import androidx.lifecycle.LiveData
import com.fenrabex.fr.core.user.model.User

/** The signed-in user and their subscription. Written from its caller (the old SelectionDetailFragment). */
interface UserManager {

    val userLiveData: LiveData<User>

    fun isSubscriber(): Boolean

    fun isSubscriberWithoutAccount(): Boolean
}
