/*
 * RxJava action that, when run, broadcasts a media-scanner scan request for the stored Uri through
 * the stored context, so the system can index that file.
 */
package app.document;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.reactivex.functions.Action;

public final class MediaScanner implements Action {

    public final Uri     uri;
    public final Context context;

    public MediaScanner(Context context, Uri uri) {
        this.uri = uri;
        this.context = context;
    }

    @Override
    public void run() {
        var intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
