package app.update

import app.version.AppVersion
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

// The conf's versions lists (deprecated, discontinued): the first entry is a ceiling, the next ones exact versions
class VersionListMatcherTest {

    @Test
    fun firstEntryIsACeilingNextOnesAreExact() {
        val current = VersionListMatcher(AppVersion("4.3.5"))

        // "4.4" works as a ceiling, and 4.3.5 is under it. Versus the ceiling "4.3.4", 4.3.5 is
        // above it.
        assertTrue(current.matchesVersions(listOf("4.4")))
        assertTrue(current.matchesVersions(listOf("4.3.5")))
        assertFalse(current.matchesVersions(listOf("4.3.4")))
        // After the first entry, versions must match exactly: 4.3.5 matches and 4.3.6 does not. A
        // null list matches nothing.
        assertTrue(current.matchesVersions(listOf("4.0", "4.3.5")))
        assertFalse(current.matchesVersions(listOf("4.0", "4.3.6")))
        assertFalse(current.matchesVersions(null))
    }
}
