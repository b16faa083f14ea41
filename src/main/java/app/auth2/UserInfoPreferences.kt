/*
 * Caches the signed-in user's info and three timestamps in SharedPreferences under fixed keys.
 * User info is written both to the legacy service and to preferences as a serialized string. Reads
 * try preferences first and fall back to the legacy service only when nothing is stored there.
 * Each date getter and setter pair shares one key, so the two must keep using the same property.
 */
package app.auth2

import android.content.SharedPreferences
import crash.CrashReporter
import fr.torralio.user.authentication.models.CacheUserInfo
import logging.Logger
import prefs.ext.getPreference
import prefs.ext.putPreference
import json.CacheUserInfoJsonMapper
import app.legacyuserinfo.AecLegacyUserInfosService
import configuration.ModuleConfiguration
import java.util.Date

class UserInfoPreferences(
    moduleConfiguration: ModuleConfiguration,
    val sharedPreferences: SharedPreferences,
    val cacheUserInfoSerializer: CacheUserInfoJsonMapper,
    val legacyUserInfosService: AecLegacyUserInfosService,
) : UserCacheService {
    // The configured prefix is read, but the fixed backward compatible key is used.
    val userInfoKey: String = moduleConfiguration.run {
        getDefaultsKeyPrefix()
        val backwardCompatKey = "fr.fenrabex.user.userInfo"
        backwardCompatKey
    }

    val lastLoginSuccessDateKey: String = moduleConfiguration.run {
        getDefaultsKeyPrefix()
        val backwardCompatKey = "fr.fenrabex.user.lastLoginSuccessDate"
        backwardCompatKey
    }

    val lastReceiptCheckSuccessDateKey: String = moduleConfiguration.run {
        getDefaultsKeyPrefix()
        val backwardCompatKey = "fr.fenrabex.user.lastReceiptCheckSuccessDate"
        backwardCompatKey
    }

    val lastReceiptCheckFailureDateKey: String = moduleConfiguration.run {
        getDefaultsKeyPrefix()
        val backwardCompatKey = "fr.fenrabex.user.lastReceiptCheckFailureDate"
        backwardCompatKey
    }

    override fun setLastReceiptCheckFailureDate(date: Date?) {
        sharedPreferences.putPreference(lastReceiptCheckFailureDateKey, date)
    }

    /**
     * Passes null as the default, so the result is null when the key holds no value.
     */
    override fun getLastReceiptCheckFailureDate(): Date? {
        return sharedPreferences.getPreference<Date?>(lastReceiptCheckFailureDateKey, null)
    }

    /**
     * A missing stored string falls back to the legacy cache. A stored string that fails to
     * deserialize instead returns null after the raw value is logged and crash-reported, and the
     * legacy service is not consulted in that case.
     */
    override fun getUserInfo(): CacheUserInfo? {
        val rawValue = sharedPreferences.getPreference<String?>(userInfoKey, null)
            ?: return legacyUserInfosService.getCachedUser()

        val userInfo: CacheUserInfo? = cacheUserInfoSerializer.deserialize(rawValue)

        return userInfo ?: run {
            val warning = "Invalid cached user info raw value: "
                .plus(rawValue)
            Logger.log(warning)
            CrashReporter.report(warning)
            null
        }
    }

    /**
     * Serializes before any write, then saves to the legacy service before preferences, so both
     * stores receive the info on each call.
     */
    override fun saveUserInfo(userInfo: CacheUserInfo) {

        val serializedUserInfo =
            cacheUserInfoSerializer.serialize(userInfo)

        legacyUserInfosService.saveUserInfo(userInfo)

        sharedPreferences.putPreference(
            key = userInfoKey,
            value = serializedUserInfo
        )
    }

    override fun getLastLoginSuccessDate(): Date? {
        val key = lastLoginSuccessDateKey

        val value =
            sharedPreferences.getPreference<Date?>(key, null)

        return value
    }

    /**
     * A null date is passed straight to putPreference, and how it is stored depends on that
     * extension.
     */
    override fun setLastLoginSuccessDate(date: Date?) {
        sharedPreferences.putPreference(
            key = lastLoginSuccessDateKey,
            value = date
        )
    }

    override fun getLastReceiptCheckSuccessDate(): Date? {
        val key = lastReceiptCheckSuccessDateKey

        val value =
            sharedPreferences.getPreference<Date?>(key, null)

        return value
    }

    override fun setLastReceiptCheckSuccessDate(date: Date?) {
        sharedPreferences.putPreference(
            key = lastReceiptCheckSuccessDateKey,
            value = date
        )
    }
}
