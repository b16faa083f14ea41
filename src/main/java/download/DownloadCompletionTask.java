/*
 * Downloads a list of publications on the calling thread, then posts the result to the main
 * looper. The download runs only when a network connection is present; having no connection or
 * catching any exception leaves the result false. On success, the main-thread step clears the
 * light controller's state for the request's publication, finishes the download handles that
 * belong to the request, marks the request complete and, in PDF mode, opens the replica. On
 * failure it reports an error to the request and, for users flagged as technical, also sends an
 * error report with app and device details.
 */
package download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.ixtazo.twipe_sdk.old.utils.ReplicaLightController;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import exceptions.DownloadException;
import data.entities.Publication;
import app.download.DownloadRequest;
import app.publication.ReplicaLightListener;
import report.ErrorReporter;
import listener.DownloadHandle;
import session.ErrorListener;
import app.publication.DownloadManager;

public final class DownloadCompletionTask implements Runnable {
    public final Downloader downloader;
    public final List<Publication> publications;

    public DownloadCompletionTask(Downloader downloader, ArrayList<Publication> publications) {
        this.downloader = downloader;
        this.publications = publications;
    }

    @Override
    public void run() {
        // This stays false both when there is no connection and when downloadPublications throws,
        // so both cases take the error branch.
        boolean result = false;

        try {
            if (ReplicaUtils.hasNetworkConnection(downloader.context)) {
                result = Downloader.downloadPublications(downloader, publications);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is copied to a final local so that the anonymous Runnable can read it.
        final boolean finalResult = result;
        // Posting to the main looper makes the code below run on the main thread, after the
        // download above has finished.
        new Handler(downloader.context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (finalResult) {
                    // The casts require successMarker to be an ErrorListener whose manager
                    // listener is a ReplicaLightListener. Any other type throws ClassCastException
                    // on the main thread.
                    ErrorListener callback = (ErrorListener) downloader.successMarker;
                    ReplicaLightListener listener = (ReplicaLightListener) callback.manager.listener;
                    ReplicaLightController controller = ReplicaLightController.getInstance();
                    DownloadRequest request = listener.manager;
                    String publicationId = String.valueOf(request.publication.id);
                    Log.v(ReplicaLightController.class.getSimpleName(), "stop(" + publicationId + ")");
                    String activeId = controller.currentUrl;
                    // currentUrl is cleared only when it holds this publication's id. An id for
                    // another publication is left in place.
                    if (activeId != null && activeId.equals(publicationId)) {
                        controller.currentUrl = null;
                    }
                    controller.active = false;
                    // stop the running downloads that belong to this request
                    for (Map.Entry<String, DownloadHandle> entry : request.listeners.entrySet()) {
                        String key = entry.getKey();
                        // A handle is finished only if its key matches the request's download key
                        // or contains "cp_-1". Other keys and null handles are skipped.
                        if (!DownloadRequest.containsDownloadKey(key, request.downloadKey()) && !key.contains("cp_-1")) {
                            continue;
                        }
                        DownloadHandle handle = entry.getValue();
                        if (handle != null) {
                            handle.onFinished();
                        }
                    }
                    request.downloadComplete = true;
                    ReplicaUtils.writeDebugLog(request.context, "mDownloadMode " + request.downloadMode,
                            DownloadRequest.class, "pdfDownloadComplete", new String[0]);
                    // Only DownloadModePDF opens the replica. In any other mode, downloadComplete
                    // is set and nothing else happens.
                    switch (request.downloadMode) {
                        case DownloadModePDF:
                            request.openReplica();
                            break;
                        default:
                            break;
                    }
                } else {
                    notifyError();
                }
            }

            private void notifyError() {
                DownloadManager.DownloadListener client = ((ErrorListener) downloader.successMarker).manager.listener;
                // The same message is used whatever the cause was, including having no connection.
                DownloadException ex = new DownloadException("DownloadHelperParser - exceeded number of retry's!!");

                ReplicaLightListener listener = (ReplicaLightListener) client;
                final DownloadRequest request = listener.manager;
                DownloadRequest.reportError(request, ex);

                // Only reported for users flagged as technical
                Context ctx = request.context.getApplicationContext();
                // The default is false, so a missing preference means no report is sent.
                Boolean useTechnical = ctx.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).getBoolean("UD_USER_TECHNICAL", false);
                if (useTechnical) {
                    try {

                        ErrorReporter.report(
                                ctx,
                                ReplicaUtils.getSdkTag(ctx),
                                ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName,
                                Build.MANUFACTURER + " " + Build.MODEL
                        );

                    } catch (PackageManager.NameNotFoundException e) {
                        // Only printed here, since the error has already gone to the request
                        // above.
                        e.printStackTrace();
                    }
                }

            }
        });
    }

}
