package app.update

import app.version.AppVersion

class VersionListMatcher(private val versionName: AppVersion) {

    fun matchesVersions(values: List<String>?): Boolean {
        var matched = false
        values?.forEachIndexed { index, value ->
            val forcedVersion = AppVersion(value)
            val match = when (index) {
                0 -> versionName <= forcedVersion // first item: current version is lower than or equal
                else -> versionName == forcedVersion // next items are equals
            }
            if (match || matched) { // one matching item is enough
                matched = true
            }
        }
        return matched
    }
}
