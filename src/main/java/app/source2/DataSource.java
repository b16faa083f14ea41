package app.source2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Defines a data source for reading
 */
public interface DataSource {
    /** An empty array */
    byte[] EMPTY_BYTES = new byte[0];

    /**
     * Returns a data source title
     */
    @Nullable
    String getTitle();

    /**
     * Returns a data source UID
     */
    @NonNull
    String getUid();

    /**
     * Returns a data source size (in bytes)
     */
    long getSize();

    /**
     * Reads data from source
     *
     * @param fileOffset Offset to start reading at
     * @param length     Length to read
     * @return Read array
     */
    @NonNull
    byte[] read(long fileOffset, long length);

    /**
     * Releases the data source
     */
    void release();
}
