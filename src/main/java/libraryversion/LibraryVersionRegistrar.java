/*
 * Creates a VersionInfoImpl from every LibraryInfo in the container, along with one shared
 * LibraryVersionRegistry.
 */
package libraryversion;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.util.Set;

public final class LibraryVersionRegistrar implements ComponentFactory {

	@Override
	public final Object create(ComponentContainer cmp) {
		// Gathers all LibraryInfo entries contributed through intoSetBuilder components.
		Set set = cmp.setOf(Qualified.unqualified(LibraryInfo.class));
		// Lazily creates the shared registry with double-checked locking.
		LibraryVersionRegistry registry = LibraryVersionRegistry.instance;
		if (registry == null) {
			synchronized (LibraryVersionRegistry.class) {
				// Reads the field again under the lock because another thread may have set it
				// after the first volatile read.
				registry = LibraryVersionRegistry.instance;
				if (registry == null) {
					registry = new LibraryVersionRegistry();
					LibraryVersionRegistry.instance = registry;
				}
			}
		}
		return new VersionInfoImpl(set, registry);
	}
}
