package libraryversion;

import android.content.Context;

import components.Component;
import components.Dependency;

public final class LibraryVersionComponents {

    public interface VersionNameProvider<T> {
        String getVersionName(Context context);
    }

	public static Component<?> createLibraryVersionComponent(String libraryName, String versionName) {
		LibraryVersion libraryVersion = new LibraryVersion(libraryName, versionName);
		Component.Builder builder = Component.builder(LibraryInfo.class);
		// 1 marks a set component
		builder.type = 1;
		builder.factory = container -> libraryVersion;
		return builder.build();
	}

	public  static Component<?> createContextualLibraryVersionComponent(String libraryName, VersionNameProvider<Context> versionName) {
		Component.Builder builder = Component.builder(LibraryInfo.class);
		builder.type = 1;
		builder.add(Dependency.required(Context.class));
		builder.factory = new ContextualLibraryVersion(libraryName, versionName);
		return builder.build();
	}

}
