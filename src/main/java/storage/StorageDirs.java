package storage;

import android.content.Context;

import java.io.File;

/** Where the replica (e-paper) files are stored on the device. */
public final class StorageDirs {

    private StorageDirs() {
    }

    /** The root folder of the downloaded publications: the app's private files folder. */
    public static File getRootDir(Context context) {
        return context.getFilesDir();
    }
}
