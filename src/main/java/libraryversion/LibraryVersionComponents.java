/*
 * Registers LibraryInfo entries as set-contributing Firebase components, so a container can gather
 * all of them with setOf.
 */
package libraryversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class LibraryVersionComponents {

    public interface VersionNameProvider<T> {
        String getVersionName(Context context);
    }

	/**
	 * Fixes the version when the component is built, and the factory hands back the same instance
	 * for every request.
	 */
	public static Component<?> createLibraryVersionComponent(String libraryName, String versionName) {
		LibraryVersion libraryVersion = new LibraryVersion(libraryName, versionName);
		Component.Builder builder = Component.intoSetBuilder(LibraryInfo.class);
		builder.factory(container -> libraryVersion);
		return builder.build();
	}

	/**
	 * Works out the version when the container runs the factory, because the provider needs the
	 * container's Context.
	 */
	public  static Component<?> createContextualLibraryVersionComponent(String libraryName, VersionNameProvider<Context> versionName) {
		Component.Builder builder = Component.intoSetBuilder(LibraryInfo.class);
		builder.add(Dependency.required(Context.class));
		builder.factory(new ContextualLibraryVersion(libraryName, versionName));
		return builder.build();
	}

}
