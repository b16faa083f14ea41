package json

import fr.torralio.user.authentication.models.CacheUserInfo

/** Turns the cached user info into the JSON kept in the preferences, and back. */
interface CacheUserInfoJsonMapper {

    fun serialize(userInfo: CacheUserInfo): String

    /** The user info, or null when the raw value isn't valid. */
    fun deserialize(rawValue: String): CacheUserInfo?
}
