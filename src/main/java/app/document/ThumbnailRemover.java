/*
 * RxJava action that removes the media store's thumbnail for the image behind a Uri. It turns the
 * Uri into a file path, looks up that file's image id in external images by path, then deletes
 * thumbnail rows carrying that image id.
 */
package app.document;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pspdfkit.internal.ih_2;

import java.io.File;
import java.io.IOException;

import io.reactivex.functions.Action;

public final class ThumbnailRemover
        implements
        Action {

    public final Context context;
    public final Uri     uri;

    public ThumbnailRemover(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void run() throws IOException {
        // A null path ends the action with nothing queried or deleted.
        String path = ih_2.a(context, uri);
        if (path != null) {
            // Canonicalising resolves relative parts and links before matching _data.
            // getCanonicalPath may throw IOException, which run passes on.
            String[] selectionArgs = new String[]{new File(path).getCanonicalPath()};
            Cursor cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{"_id"},
                            "_data=?",
                            selectionArgs,
                            (String) null);
            if (cursor != null) {
                // Only the first matching row is used. With no match nothing is deleted, but the
                // cursor is still closed.
                if (cursor.moveToFirst()) {
                    String[] deleteArgs = new String[1];
                    int imageId = cursor.getInt(0);
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri thumbnailsUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
                    deleteArgs[0] = String.valueOf(imageId);
                    contentResolver.delete(thumbnailsUri, "image_id = ?", deleteArgs);
                }
                cursor.close();
            }
        }

    }
}
