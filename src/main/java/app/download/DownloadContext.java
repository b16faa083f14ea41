/*
 * Holds the Android context that the download task uses to open a session.
 */
package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

public final class DownloadContext {
   public final Context context;

   public DownloadContext(@NonNull Context context) {
      this.context = context;
   }
}
