package streamfilter

import app.auth.UserInfoService

/**
 * The user's side of what stream filters test, read from the current user at each access.
 */
class StreamFilterUserConfImpl(
    private val userInfoService: UserInfoService
) : StreamFilterUserConf {

    override val isLoggedIn: Boolean
        get() = userInfoService.getUser().hasUserId()

    /** The user's account has the premium service. */
    override val isPremium: Boolean
        get() = userInfoService.getUser().hasPremiumService()

    /** The user has access, through the premium service or a store subscription. */
    override val isSubscriber: Boolean
        get() = userInfoService.getUser().hasAccess()

    /** The user has an active store subscription. */
    override val hasActiveSubscription: Boolean
        get() = userInfoService.getUser().hasActiveSubscription()

    override val services: List<String>
        get() = userInfoService.getUser().services

    override val selectionCode: String?
        get() = userInfoService.getUser().getActiveSelectionCode()

    override fun userProductCode(): String? = userInfoService.getUser().getActiveProductCode()
}
