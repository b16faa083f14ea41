package libraryversion;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LibraryInfo {
    /**
     * @return name of a library.
     */
    public abstract String getLibraryName();

    /**
     * @return version name of a library.
     */
    public abstract String getVersion();
}
