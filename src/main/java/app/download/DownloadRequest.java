package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

public final class DownloadRequest {
   public final Context context;
   public final int publicationId;

   public DownloadRequest(@NonNull Context context, int publicationId) {
      this.context = context;
      this.publicationId = publicationId;
   }
}
