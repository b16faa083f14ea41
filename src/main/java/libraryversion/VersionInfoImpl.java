/*
 * Builds the text that reports library versions. The name/version pairs from the container are
 * formatted once in the constructor. getInfo then appends whatever entries the shared registry
 * holds at the time it is called. Reads of the registry's set lock on that set, and the same lock
 * is taken twice when the set is not empty.
 */
package libraryversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class VersionInfoImpl implements VersionInfo {
    public final String versionString;

    public final LibraryVersionRegistry registry;

    public VersionInfoImpl(Set<LibraryInfo> libraryInfoSet, LibraryVersionRegistry registry) {
        // Computed once, so a later change to the given set does not show up in getInfo.
        this.versionString = toVersionString(libraryInfoSet);
        this.registry = registry;
    }

    /**
     * Writes name/version pairs separated by single spaces, with no trailing space. For example,
     * {a/1, b/2} becomes "a/1 b/2", and an empty set gives "". The order follows the set's
     * iteration order.
     */
    public static String toVersionString(Set<LibraryInfo> libraryInfos) {
        StringBuilder builder = new StringBuilder();

        for (Iterator<LibraryInfo> it = libraryInfos.iterator(); it.hasNext(); ) {
            LibraryInfo libraryInfo = it.next();
            builder.append(libraryInfo.getLibraryName()).append('/').append(libraryInfo.getVersion());
            if (it.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    /**
     * Returns the version string of the given libraries, followed by the libraries currently held
     * in the registry, if any.
     *
     * @return the version string with library names and their versions.
     */
    @Override
    public String getInfo() {
        LibraryVersionRegistry registry = this.registry;
        Set<LibraryInfo> currentHeartbeat;
        synchronized (registry.versions) {
            currentHeartbeat = Collections.unmodifiableSet(registry.versions);
        }
        if (currentHeartbeat.isEmpty()) {
            // With an empty registry the result is only the cached string, with no trailing space.
            return versionString;
        } else {
            Set<LibraryInfo> heartbeat;
            synchronized (registry.versions) {
                heartbeat = Collections.unmodifiableSet(registry.versions);
            }
            // For example, a cached "a/1" with registry entry c/3 gives "a/1 c/3".
            return versionString + ' ' + toVersionString(heartbeat);
        }
    }
}
