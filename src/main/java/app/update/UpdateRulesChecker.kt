/*
 * Decides whether an app update is forced or soft and whether the device OS is too old, from the
 * rules that UpdateVersionsProvider returns. refreshVersionRules must run before the query
 * methods, because it fills the fields those methods read. It keeps the forced and soft lists of
 * the newest rule the device SDK supports, then checks the current version against them with
 * VersionListMatcher. A soft update is also held back until the last check date saved in prefs is
 * old enough.
 */
package app.update

import android.os.Build
import timeutils.secondsToMillis
import app.version.AppVersion
import forcedupdate.AppUpdateManager
import forcedupdate.ForcedUpdatePreferencesStore
import forcedupdate.UpdateVersionsProvider
import java.util.Date

class UpdateRulesChecker(private val prefs: ForcedUpdatePreferencesStore, private val forcedUpdateConfiguration: UpdateVersionsProvider) :
    AppUpdateManager {

    private var latestVersionCode: Int? = null
    private var forcedVersions: List<String>? = null
    private var softVersions: List<String>? = null
    private var reminderInterval: Double? = null

    private val sdkVersion = Build.VERSION.SDK_INT
    private val currentVersion = AppVersion(forcedUpdateConfiguration.getStoreName())

    private var softUpdateRequired = false
    private var forcedUpdateRequired = false
    private var osOutdated = false
    /**
     * Only resets the provider and always reports no update.
     */
    override fun checkForUpdate(): Boolean {
        forcedUpdateConfiguration.reset()
        return false
    }

    override fun saveLastCheckDate() {
        prefs.setLastCheckDate(Date(System.currentTimeMillis()))
    }

    override fun refreshVersionRules() {
        // compared against the highest target kept so far, starting from the stored value
        var storedLatestVersion = latestVersionCode
        val versions = forcedUpdateConfiguration.getVersions()
        // True only when every rule needs a newer SDK; an empty list gives false.
        osOutdated = versions.isNotEmpty() && versions.all { it.target > sdkVersion }
        versions.forEach {
            if (it.target > sdkVersion) return@forEach
            val forced = it.deprecated
            val soft = it.discontinued
            when {
                storedLatestVersion == null -> {
                    latestVersionCode = it.target; forcedVersions = forced; reminderInterval = it.deprecatedTimeout; softVersions = soft
                    storedLatestVersion = it.target
                }
                // With <=, a later rule of equal target replaces an earlier one. For SDK 28 and
                // targets 21 and 26, the rule for 26 wins. A rule below a target kept from an
                // earlier call is skipped.
                storedLatestVersion <= it.target -> {
                    latestVersionCode = it.target; forcedVersions = forced; reminderInterval = it.deprecatedTimeout; softVersions = soft
                    storedLatestVersion = it.target
                }
            }
        }
        val matcher = VersionListMatcher(versionName = currentVersion)
        forcedUpdateRequired = matcher.matchesVersions(forcedVersions)
        softUpdateRequired = matcher.matchesVersions(softVersions)
    }

    override fun isForcedUpdateRequired(): Boolean = forcedUpdateRequired

    override fun isSoftUpdateRequired(): Boolean = softUpdateRequired && isCheckDue()

    override fun isOsOutdated(): Boolean = osOutdated

    override fun isCheckDue(): Boolean {
        val lastCheckDate = prefs.lastCheckDate()
        // With no interval set, 259200 seconds (three days) is used.
        val delay = secondsToMillis(reminderInterval ?: 259200.0)
        return lastCheckDate.before(Date(System.currentTimeMillis() - delay))
    }
}
