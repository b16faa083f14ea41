package config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.batch.android.f0.j_2;
import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication;

import java.util.ArrayList;

import app.init.DatabaseHolder;
import error.WrappedException;
import listeners.DownloadListener;
import data.entities.Publication;
import publication.PublicationRepository;
import app.download.PublicationDownloader;
import startup.SdkInitializer;

/**
 * Entry point of the Twipe SDK.
 */
public final class TwipeSdk {

    public static TwipeSdk instance;
    public final Context context;
    public final ArrayList<DownloadListener> listeners;
    public PublicationDownloader reader;
    public final DownloadListener listener = new DownloadListener() {

        @Override
        public void onError(final int pid, final int ed, final WrappedException error) {
            reader = null;
            ArrayList<DownloadListener> listeners = new ArrayList<>(TwipeSdk.this.listeners);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onError(pid, ed, error);
            }
        }

        @Override
        public void onComplete(final int pid, final int ed) {
            reader = null;
            ArrayList<DownloadListener> listeners = new ArrayList<>(TwipeSdk.this.listeners);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onComplete(pid, ed);
            }
        }

        @Override
        public void onProgress(final float progress, final int pid, final int ed) {
            ArrayList<DownloadListener> listeners = new ArrayList<>(TwipeSdk.this.listeners);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onProgress(progress, pid, ed);
            }
        }

    };

    /**
     * Creates the database holder and starts the SDK initializer on a background thread.
     */
    public TwipeSdk(Context context) {
        this.context = context;
        this.listeners = new ArrayList<>();

        synchronized (DatabaseHolder.class) {
            if (DatabaseHolder.instance != null) {
                throw new IllegalStateException("TwipeSDK already initialized");
            }
            DatabaseHolder.instance = new DatabaseHolder(context);
        }

        SdkInitializer sdkInitializer = new SdkInitializer(context);
        Thread thread = new Thread(new j_2(sdkInitializer, 3));
        thread.start();
    }

    /**
     * This will initialize the TwipeSDK. This should be called just once.
     * </br>
     * If the TwipeApiConfiguration or the ReplicaReaderStyle are not initialised an {@link IllegalStateException}
     * exception will be thrown
     *
     * @param context The Application {@link Context} object
     */
    public static synchronized void initialize(@NonNull Context context) {

        if (instance != null) {
            throw new IllegalStateException("TwipeSDK already initialized");
        }
        TwipeConfig twipeConfig = TwipeConfig.getInstance();
        if (twipeConfig.getApiConfiguration() == null) {
            throw new IllegalStateException("Initialize TwipeApiConfiguration before initializing TwipeSDK");
        }
        if (twipeConfig.replicaStyle == null) {
            throw new IllegalStateException(
                    "There is no ReplicaReaderStyle object configured for " +
                            "the TwipeSDK. Please create one and link it to the ReplicaReaderConfigurator " +
                            "instance before calling ReplicaReaderKit.initialize()"
            );
        }
        instance = new TwipeSdk(context);
    }

    /**
     * Retrieve the Singleton static instance of the class. If the SDK is not initialized,
     * the method will throw {@link IllegalStateException}
     *
     * @return The single instance of this class
     */
    @NonNull
    public static synchronized TwipeSdk getInstance() {

        if (instance == null) {
            throw new IllegalStateException(
                    "TwipeSDK is not initialized. " +
                            "Call TwipeSDK.initialize() first"
            );
        }
        return instance;
    }

    /**
     * Verifies if a given replica is marked as downloaded on the device.
     *
     * @return true if the publication exists and is marked as downloaded
     */
    public boolean isDownloaded(int cpId, int pId) {
        DownloadedPublication downloadedPublication = new DownloadedPublication(cpId, pId);
        Publication publication = PublicationRepository.findContentPackagePublication(downloadedPublication);
        return publication != null && publication.downloaded;
    }
}
