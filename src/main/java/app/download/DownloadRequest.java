package app.download;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ixtazo.twipe_sdk.exposed.ui.root.ReaderRootActivity;
import com.ixtazo.twipe_sdk.exposed.ui.root.ReaderRootArguments;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.entities.Publication;
import exceptions.DownloadException;
import listener.DownloadHandle;

public final class DownloadRequest {
   public static DownloadRequest instance;

   public final Context context;
   public final int publicationId;

   /** The downloads waiting to be confirmed to the server, saved in the preferences. */
   public final List<Object> downloads = new ArrayList<>();
   public Object activeDownload;

   /** The listeners of the running downloads, by download key ("cp_-1" ones listen to every download). */
   public final HashMap<String, DownloadHandle> listeners = new HashMap<>();
   public Publication publication;
   public DownloadMode downloadMode = DownloadMode.DownloadModePDF;
   public boolean downloadComplete;
   public int downloadedPages;
   public int totalPages;

   public enum DownloadMode {
      DownloadModePDF
   }

   public DownloadRequest(@NonNull Context context, int publicationId) {
      this.context = context;
      this.publicationId = publicationId;
   }

   /** The download helper shared by the reader screens (not bound to one publication). */
   public static synchronized DownloadRequest getInstance(Context context) {
      if (instance == null) {
         // Holds the application context, so the shared instance keeps no screen alive. Id -1
         // means it is not tied to one publication.
         instance = new DownloadRequest(context.getApplicationContext(), -1);
      }
      return instance;
   }

   /** Key of the listeners of the current publication's download. */
   public final String downloadKey() {
      return "cp_" + publication.contentPackageId + "_p_" + publication.id;
   }

   public final void removeOnDownloadHelperListenerByValue(DownloadHandle handle) {
      // Drops every entry mapped to this handle, under any key.
      listeners.values().removeAll(Collections.singleton(handle));
   }

   /** The listeners of the current download and those listening to every download. */
   public final List<DownloadHandle> currentListeners() {
      List<DownloadHandle> result = new ArrayList<>();
      for (Map.Entry<String, DownloadHandle> entry : listeners.entrySet()) {
         String key = entry.getKey();
         // With no publication, only keys holding "cp_-1" qualify, and downloadKey() is not
         // called. Null handles are always skipped.
         if ((publication != null && containsDownloadKey(key, downloadKey()) || key.contains("cp_-1")) && entry.getValue() != null) {
            result.add(entry.getValue());
         }
      }
      return result;
   }

   /** Whether the key holds the download key, not followed by further digits of another id. */
   public static boolean containsDownloadKey(String key, String part) {
      int index = key.indexOf(part);
      while (index >= 0) {
         int end = index + part.length();
         if (end == key.length() || !Character.isDigit(key.charAt(end))) {
            return true;
         }
         index = key.indexOf(part, index + 1);
      }
      return false;
   }

   public final void saveDownloadData() {
      // Replaces the whole stored list. apply() writes in the background.
      context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).edit().putString("DownloadData", new Gson().toJson(downloads)).apply();
   }

   public final void cancelActiveDownload() {
      for (DownloadHandle handle : currentListeners()) {
         handle.onCancelled();
      }
   }

   /** Opens the downloaded publication in the replica reader. */
   public final void openReplica() {
      ReaderRootArguments arguments = new ReaderRootArguments(publication.contentPackageId.intValue(), (int) publication.id);
      Intent intent = new Intent(context, ReaderRootActivity.class);
      intent.putExtra("ReaderRootActivity.EXTRA_ARGUMENTS", arguments);
      // Needed because the context may be the application context, which cannot start an activity
      // without a new task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
   }

   public static void updateProgress(DownloadRequest request, int progress, String progressText) {
      ReplicaUtils.writeDebugLog(request.context, progressText, DownloadRequest.class, "updateProgress");
      for (DownloadHandle handle : request.currentListeners()) {
         handle.onProgress(progress);
      }
   }

   public static void reportError(DownloadRequest request, DownloadException error) {
      // Cleared before notifying, so listeners already see the download as incomplete.
      request.downloadComplete = false;
      for (DownloadHandle handle : request.currentListeners()) {
         handle.onError(error);
      }
   }

   /** The confirmation of a download to the server failed: reported like a failed download. */
   public static void onDownloadFailed(DownloadRequest request, DownloadException error) {
      reportError(request, error);
   }
}
