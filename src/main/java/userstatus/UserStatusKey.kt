package userstatus

/** The user statuses a `user_status` stream filter can test ("statuses" in JSON). */
enum class UserStatusKey(val value: String) {
    IS_LOGGED_IN("is_logged_in"),
    IS_PREMIUM("is_premium"),
    IS_SUBSCRIBER("is_subscriber"),
    HAS_ACTIVE_SUBSCRIPTION("has_active_subscription"),
    IS_NOT_LOGGED_IN("is_not_logged_in"),
    IS_NOT_PREMIUM("is_not_premium"),
    IS_NOT_SUBSCRIBER("is_not_subscriber"),
    NO_ACTIVE_SUBSCRIPTION("no_active_subscription")
}
