/*
 * Captures an Android context together with the API base URL, which is read once from the shared
 * TwipeConfig instance when the object is built.
 */
package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

import config.TwipeConfig;

public final class AppConfig {
   public final Context context;
   public final String baseUrl;

   public AppConfig(@NonNull Context context) {
      this.context = context;

      this.baseUrl = TwipeConfig.getInstance().apiConfiguration.baseUrl;
   }
}
