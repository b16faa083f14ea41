/*
 * Parses a dotted version name into major, minor and patch numbers and orders versions component
 * by component, major first. Equality and hashing use the same three numbers, so versions parsed
 * from "1.2" and "1.2.0" are equal.
 */
package app.version

class AppVersion(versionName: String) : Comparable<AppVersion> {

    val major: Int
    val minor: Int
    val patch: Int

    init {
        val tokens = versionName.split(".")
        var majorTmp = 0
        var minorTmp = 0
        var patchTmp = 0
        var invalid = true

        try {
            majorTmp = if (tokens.isNotEmpty()) tokens[0].toInt() else 0
            invalid = false
        } catch (e: NumberFormatException) {
            majorTmp = 0
        }

        try {
            minorTmp = if (tokens.size >= 2) tokens[1].toInt() else 0
        } catch (e: NumberFormatException) {
            minorTmp = 0
            invalid = true
        }

        try {
            patchTmp = if (tokens.size >= 3) tokens[2].toInt() else 0
        } catch (e: NumberFormatException) {
            patchTmp = 0
            invalid = invalid or true
        }


        // Any unparsable component resets the whole version to 0.0.0
        if (invalid) {
            majorTmp = 0
            minorTmp = 0
            patchTmp = 0
        }

        major = if (invalid) 0 else majorTmp
        minor = minorTmp
        patch = patchTmp
    }

    override fun compareTo(other: AppVersion): Int = when {
        major != other.major -> major.compareTo(other.major)
        minor != other.minor -> minor.compareTo(other.minor)
        else -> patch.compareTo(other.patch)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is AppVersion) {
            compareTo(other) == 0
        } else {
            super.equals(other)
        }
    }

    /**
     * For 1.2.3 this gives (1 * 31 + 2) * 31 + 3 = 1026.
     */
    override fun hashCode() = (major * 31 + minor) * 31 + patch

    override fun toString() = "$major.$minor.$patch"

}
