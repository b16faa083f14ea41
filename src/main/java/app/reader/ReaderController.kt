/*
 * Manages the replica reader SDK. It builds the SDK's API configuration from the current user's
 * token and a region token, initializes the SDK once, and opens publications in the SDK's root
 * activity. The constructor registers a user observer that rebuilds the configuration and, when
 * access changes, starts a background PublicationTask; it then attempts initialization.
 * openPublication retries initialization if needed, registers the shared download listener, and
 * launches the reader only when no other download blocks it. Failures are shown as short toasts,
 * and every entry point returns silently once the weakly held Context has been collected.
 */
package app.reader

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.advertising.error.ErrorBuilder
import app.auth.UserInfoService
import app.display.ApiConfiguration
import app.display.PublicationDisplayConfig
import app.display.ReaderStyle
import app.magazine.error.MagazineError
import com.ixtazo.twipe_sdk.exposed.ui.root.ReaderRootActivity
import com.ixtazo.twipe_sdk.exposed.ui.root.ReaderRootArguments
import config.TwipeConfig
import config.TwipeSdk
import listeners.DownloadListener
import error.WrappedException
import java.lang.ref.WeakReference
import display.PageMode
import logging.Logger
import policy.ReaderRootPolicy
import tasks.PublicationTask

/**
 * Class for managing the Replica reader
 */
class ReaderController(
    context: Context,
    private val twipeConfiguration: TwipeConfiguration2,
    private val userInfoService: UserInfoService,
    private val errorBuilder: ErrorBuilder
) : MagazineService {

    /**
     * Held weakly so the controller does not keep the Context alive; each method returns early
     * when get() yields null.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Set only after TwipeSdk.initialize succeeds and never reset, so once it is true, later
     * initReader calls return immediately.
     */
    private var initialized = false

    /**
     * A single instance, so openPublication can remove and re-add the same object and the SDK list
     * never holds duplicates.
     */
    private val downloadListener: DownloadListener = object : DownloadListener {
        override fun onComplete(contentPackageId: Int, publicationId: Int) {
        }

        // Shows a fixed message with error code 10; the exception e is not passed into the error,
        // and nothing is shown if the Context is gone.
        override fun onError(contentPackageId: Int, publicationId: Int, e: WrappedException?) {
            contextRef.get()?.let {
                Toast.makeText(it,
                    MagazineError(
                        errorBuilder,
                        10,
                        hashMapOf(
                            "message_key" to "Une erreur s\u2019est produite lors du t\u00e9l\u00e9chargement du magazine.",
                            "lmd_error_underlying_error_key" to null
                        )
                    ).getUserMessage(), Toast.LENGTH_SHORT)
                    .show()
            }
        }

        override fun onProgress(progress: Float, contentPackageId: Int, publicationId: Int) {
        }
    }

    init {
        // Runs on every user change, so the subscription token in the configuration always follows
        // the current user.
        userInfoService.addObserver { oldUser, user ->
            // rebuild Twipe config with updated token
            buildApiConfig()
            // Remove the downloaded publications when the user's access changes
            if (oldUser.hasAccess() != user.hasAccess()) {
                // The catch only covers failures while constructing or starting the thread;
                // exceptions thrown inside the task on the new thread are not caught here.
                try {
                    Thread(
                        PublicationTask(
                            4,
                            TwipeSdk.getInstance().context,
                            ComponentInjector()
                        )
                    ).start()
                } catch (e: Exception) {
                    Logger.error("Twipe publications failed to delete")
                    MagazineError(
                        errorBuilder,
                        12,
                        hashMapOf(
                            "message_key" to "Une erreur s\u2019est produite lors de la suppression des publications",
                            "lmd_error_underlying_error_key" to null
                        )
                    )
                }
            }
        }
        // May leave initialized false (disabled, Context gone, or init threw); openPublication
        // retries before opening.
        initReader()
    }

    override fun openPublication(contentPackageId: Int, publicationId: Int, regionToken: String?) {
        val listener = downloadListener
        val context = contextRef.get() ?: return
        if (!twipeConfiguration.isEnabled()) return
        if (!initialized)
            initReader()
        // Still false after the retry, so the SDK cannot be used; the user gets the generic
        // download error.
        if (!initialized) {
            Toast.makeText(context,
                MagazineError.MagazineErrorFactory.magazineDownloadError(
                    errorBuilder
                ).getUserMessage(), Toast.LENGTH_SHORT)
                .show()
            return
        }

        try {
            TwipeSdk.getInstance()
                .let {
                    // Ensures that listener is added once only
                    it.listeners.remove(listener)
                    it.listeners.add(listener)
                    val downloadingPublication = it.reader?.publication
                    val downloadingContentPackageId = downloadingPublication?.contentPackageId
                    val downloadingPublicationId = downloadingPublication?.publicationId
                    // True when the reader or its publication is null, or either id is missing.
                    val noDownloadInProgress = downloadingContentPackageId == null || downloadingPublicationId == null
                    // Example: opening (5, 7) while the reader holds (5, 7) passes; while it holds
                    // (5, 8) and (5, 7) is not downloaded, the multiple-downloads toast is shown.
                    val isSameDownload = downloadingPublication != null &&
                        contentPackageId == downloadingPublication.contentPackageId && publicationId == downloadingPublication.publicationId
                    val isPublicationDownloaded = it.isDownloaded(contentPackageId, publicationId)
                    // The issue is opened if nothing is being downloaded, if it is the one being downloaded
                    // or if it is already downloaded
                    if (noDownloadInProgress || isSameDownload || isPublicationDownloaded) {
                        // Passing regionToken here gives it priority over the configured region
                        // token for this open.
                        buildApiConfig(regionToken)
                        // When the policy rejects the ids, nothing is launched and no message is
                        // shown.
                        if (ReaderRootPolicy.isValid(contentPackageId.toLong(), publicationId.toLong())) {
                            // Start Twipe reader
                            val arguments = ReaderRootArguments(contentPackageId, publicationId)
                            val intent = Intent(context, ReaderRootActivity::class.java)
                            intent.putExtra("ReaderRootActivity.EXTRA_ARGUMENTS", arguments)
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            // NEW_TASK is required when starting an activity from a non-Activity
                            // Context, and SINGLE_TOP reuses a reader already at the top.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    } else Toast.makeText(context,
                        MagazineError.MagazineErrorFactory.multipleDownloadsError(
                            errorBuilder
                        ).getUserMessage(), Toast.LENGTH_SHORT)
                        .show()
                }
        } catch (e: Exception) {
            // Any exception from the SDK calls or startActivity ends up as the generic download
            // error.
            Toast.makeText(context,
                MagazineError.MagazineErrorFactory.magazineDownloadError(
                    errorBuilder
                ).getUserMessage(), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun initReader() {
        val context = contextRef.get() ?: return
        if (initialized)
            return
        if (!twipeConfiguration.isEnabled())
            return

        try {
            // The returned object is the TwipeConfig singleton, so the style and display settings
            // below are set on the same instance before the SDK is initialized.
            val apiConfiguration = buildApiConfig()
            apiConfiguration.replicaStyle = ReaderStyle().apply {
                width = 100000
                height = 100000
                accentColor = twipeConfiguration.backgroundColor()
            }
            apiConfiguration.readerConfigurator =
                PublicationDisplayConfig.Builder().apply {
                    displayMode =
                        if (twipeConfiguration.isDoublePageEnabled()) PageMode.TWO_PAGES else PageMode.SINGLE_PAGE
                    archiveDays = twipeConfiguration.archiveDays()
                }.build(context)

            // Runs only after the configuration is complete; if anything above throws, initialized
            // stays false and the error with code 1 is shown.
            TwipeSdk.initialize(context)
            initialized = true
        } catch (e: Exception) {
            Toast.makeText(context,
                MagazineError(
                    errorBuilder,
                    1,
                    hashMapOf("lmd_error_underlying_error_key" to null)
                ).getUserMessage(), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Each call replaces apiConfiguration on the singleton with a new object. The download token
     * is taken from the argument first, then the configured region token, then a fixed literal. A
     * missing user token becomes an empty string. Callers that omit regionToken, such as the user
     * observer, overwrite a token passed earlier by openPublication.
     */
    private fun buildApiConfig(regionToken: String? = null): TwipeConfig {
        val config = TwipeConfig.getInstance()
        val token = userInfoService.getUser().twipeToken ?: ""
        val apiConfig = ApiConfiguration().apply {
            baseUrl = "https://replica-api.example/"
            subscriptionToken = token
            downloadToken = regionToken ?: twipeConfiguration.regionToken() ?: "YOUR_REGION_TOKEN"
            subscriptionType = "LMO"
        }

        // numberOfContentPackages: the settled ApiConfiguration has no such setting (nothing reads it)

        config.apiConfiguration = apiConfig

        return config
    }

    /**
     * Repeated calls return early once initialization has succeeded.
     */
    override fun init() = initReader()
}
