package app.auth

import app.user2.UserProfile

/**
 * Gives the current user and notifies the changes of it.
 */
interface UserInfoService {

    fun getUser(): UserProfile

    /** The current user (signed in or not). */
    fun currentUser(): UserProfile = getUser()

    fun getUserProfile(): UserProfile = getUser()

    fun addObserver(observer: (before: UserProfile, after: UserProfile) -> Unit)

    fun removeObserver(observer: (before: UserProfile, after: UserProfile) -> Unit)

    /** Reads the user again from where it is kept; the observers are told of a change. */
    fun refresh()
}
