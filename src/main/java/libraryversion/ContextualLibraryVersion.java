/*
 * Builds a LibraryVersion when a Firebase component container asks for one. It takes the Context
 * from that container and passes it to the stored provider to get the version name.
 */
package libraryversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ContextualLibraryVersion implements ComponentFactory {

	public final String libraryName;
	public final LibraryVersionComponents.VersionNameProvider versionName;

	public ContextualLibraryVersion(String libraryName, LibraryVersionComponents.VersionNameProvider versionName) {
		this.libraryName = libraryName;
		this.versionName = versionName;
	}

    @Override
    public final Object create(ComponentContainer cmp) {
        // The container must supply a Context, which is why
        // createContextualLibraryVersionComponent declares it as a required dependency.
        Context context = cmp.get(Context.class);
        return new LibraryVersion(libraryName, versionName.getVersionName(context));
    }
}
