package app.publication;

import android.content.Context;
import android.os.AsyncTask;

import downloads.DownloadInfo;
import exceptions.DownloadException;
import session.DownloadConfirmer;

public final class DownloadManager {
    public final Context context;

    public DownloadListener listener;

    public final class DownloadTask extends AsyncTask {
        public DownloadException downloadError;

        @Override
        public final Object doInBackground(Object[] args) {
            try {
                int entityCode = (Integer) args[0];
                String reference = (String) args[1];
                DownloadInfo downloadInfo = (DownloadInfo) args[2];
                DownloadConfirmer downloadConfirmer = new DownloadConfirmer(DownloadManager.this.context);
                return downloadConfirmer.confirmDownload(entityCode, downloadInfo, reference);
            } catch (DownloadException e) {
                this.downloadError = e;
                return null;
            }
        }

        @Override
        public final void onPostExecute(Object result) {
            Boolean success = (Boolean) result;
            if (downloadError != null || !success) {
                listener.onError(downloadError);
            } else {
                listener.onSuccess();
            }
            super.onPostExecute(success);
        }
    }

    public static abstract class DownloadListener {
        public abstract void onError(DownloadException downloadException);

        public abstract void onSuccess();
    }

    public DownloadManager(Context context) {
        this.context = context;
    }
}
