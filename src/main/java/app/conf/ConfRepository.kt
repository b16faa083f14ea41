/*
 * Supplies the configuration for the currently selected conf options from three sources: a local
 * file copy, a bundled asset copy and a network copy. getConf prefers the file copy and falls back
 * to the asset copy when the file copy is missing, fails to load or is invalid. It reaches the
 * network only when the asset copy also fails. refreshConfs downloads configurations into the file
 * source, which later getConf calls then read.
 */
package app.conf

import app.conf.update.AppInfo
import app.conf2.AppConfiguration
import app.conf2.ConfSelector
import app.conf2.ConfigurationOptions
import logging.Logger
import app.result.Result2
import errors.ConfError
import error.embedded.ApiFailure
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

class ConfRepository<ConfModel: AppConfiguration> @Inject constructor(
    @Named("networkDataSource") private val networkConfDataSource: ConfDataSource<ConfModel>,
    @Named("fileDataSource") private val fileConfDataSource: ConfDataSource<ConfModel>,
    @Named("assetsDataSource") private val assetConfDataSource: ConfDataSource<ConfModel>,
    private val confSelector: ConfSelector,
    private val updateChecker: AppInfo,
) : app.conf2.ConfRepository<ConfModel> {

    /**
     * The getter calls isFirstLaunch on every read, so whatever state change that call makes
     * happens each time the property is accessed.
     */
    override val isRemoteConfEnabled: Boolean get() =  confSelector.confPreferences.isFirstLaunch()

    override fun getConf(fromAsset: Boolean): Result2<ConfError, ConfModel> {
        Logger.debug("${confSelector.getCurrentConf().id} getConf")
        return if (fileConfDataSource.isAvailable(confSelector.getCurrentConf())) {
            Logger.debug("${confSelector.getCurrentConf().id} conf from file")
            when (val fileConf = fileConfDataSource.fetchConf(confSelector.getCurrentConf())) {
                is Result2.Success -> {
                    if (!fileConf.data.valid()) {
                        Logger.warn("${confSelector.getCurrentConf().id} conf is invalid, try to get from asset")
                        getConfFromAsset(fromAsset)
                    } else {
                        when (val assetConf = assetConfDataSource.fetchConf(confSelector.getCurrentConf())) {
                            is Result2.Success -> {
                                // The update check runs only when the file copy is valid and the
                                // asset copy loaded. setToCurrentVersion is called before the
                                // dates are compared, so the comparison happens once per update
                                // even when the file copy is kept.
                                if (updateChecker.isNewVersion) { // first launch after update
                                    val fileConfDate = fileConf.data.date
                                    val assetConfDate = assetConf.data.date
                                    Logger.debug("conf first launch after update checking date $fileConfDate and $assetConfDate")
                                    updateChecker.setToCurrentVersion()
                                    // The asset copy wins only when both dates exist and the asset
                                    // date is strictly later. Equal dates or a missing date on
                                    // either side keep the file copy.
                                    if (fileConfDate != null && assetConfDate != null && assetConfDate.after(fileConfDate)) {
                                        Logger.info("Saving embedded to conf to file after update")
                                        fileConfDataSource.saveConf(assetConf.data, confSelector.getCurrentConf())
                                        return assetConf
                                    } else {
                                        return fileConf
                                    }
                                } else {
                                    return fileConf
                                }

                            }
                            is Result2.Failure -> return fileConf
                        }
                    }

                }
                is Result2.Failure -> getConfFromAsset(fromAsset)
            }
        }
        else {
            Logger.debug("${confSelector.getCurrentConf().id} conf from asset")
            getConfFromAsset(fromAsset)
        }
    }

    private fun getConfFromAsset(fromAsset: Boolean): Result2<ConfError, ConfModel> {
        val assetConf = assetConfDataSource.fetchConf(confSelector.getCurrentConf())
        // The network is tried only when the asset fetch failed and either no file copy exists or
        // fromAsset is true. When the asset fetch fails, a file copy exists and fromAsset is
        // false, that asset failure is returned as is.
        return if ((assetConf is Result2.Failure && !fileConfDataSource.isAvailable(confSelector.getCurrentConf()))
            || (assetConf is Result2.Failure && fromAsset)
        ) {
            networkConfDataSource.fetchConf(confSelector.getCurrentConf())
            // TODO: write default conf in case if there are no files and connection error
        } else {
            assetConf
        }
    }

    /**
     * Returns the refresh result for the current conf only. The associated confs are refreshed
     * afterwards, and their outcomes are only logged and never change the returned value.
     */
    override fun refreshConfs(): Result2<ConfError, Boolean> = fetchConfFromNetwork(confSelector.getCurrentConf()).also {
        val optionsCreator = {
            confSelector.getAssociatedConfs().forEach {
                when (val result = fetchConfFromNetwork(it)) {
                    is Result2.Success -> {
                        Logger.info("${it.id} conf refreshed")
                    }
                    is Result2.Failure -> {
                        Logger.error("${it.id} conf not refreshed $result")
                    }
                }
            }
        }

        optionsCreator.invoke()
    }


    /**
     * A successful network copy is written to the file source, and the save's own result becomes
     * the outcome. An IOException from either call is turned into a failure instead of
     * propagating.
     */
    private fun fetchConfFromNetwork(options: ConfigurationOptions): Result2<ConfError, Boolean> {
        return try {
            when (val conf = networkConfDataSource.fetchConf(options)) {
                is Result2.Success -> {
                    fileConfDataSource.saveConf(conf.data, options)
                }
                is Result2.Failure -> Result2.Failure(conf.error)
            }
        } catch (e: IOException) {
            Result2.Failure(ApiFailure(20, "Can't get Conf from network"))
        }
    }

    /**
     * Touches only the preferences, not the file, asset or network sources.
     */
    override fun clearConf() {
        confSelector.confPreferences.remove()
    }

}
