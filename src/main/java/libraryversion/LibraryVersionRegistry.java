/*
 * Keeps one shared set of library entries, reachable through the static instance.
 */
package libraryversion;

import java.util.HashSet;

public final class LibraryVersionRegistry {

	public static volatile LibraryVersionRegistry instance;

	public final HashSet versions = new HashSet();

}
