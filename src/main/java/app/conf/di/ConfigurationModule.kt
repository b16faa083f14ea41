/*
 * Dagger module that assembles the configuration stack. One SharedPreferences file backs both
 * ConfPreferences and ConfUpdatePolicy. ConfSelector is seeded with ten download targets built
 * from the device's info. Three qualified ConfDataSource bindings read configuration from assets,
 * local files and the network, and ConfManager combines the repository, update policy and
 * selector. Several providers only rebind an injected implementation to its interface so that
 * callers can depend on the abstraction. None of the providers has a scope annotation, so Dagger
 * builds a new object on each injection.
 */
package app.conf.di

import android.content.Context
import android.content.SharedPreferences
import app.conf.ConfRepository as ConfDataRepository
import app.conf.ConfDataSource
import app.conf.ConfigParser
import app.conf.SharedPrefsConfStore
import app.conf2.ConfPreferences
import app.conf2.ConfRepository
import app.conf2.ConfSelector
import app.conf2.ConfUpdatePolicy
import app.conf2.ConfigurationOptions
import app.config.network.ConfNetworkFetcher
import app.config.network.NetworkConfDataSource
import app.config.storage.ConfFileProvider
import app.config.storage.ConfigRepository
import app.config.storage.FileConfigStreams
import com.fenrabex.fr.features.configuration.model.Conf
import config2.AndroidAssetReader
import config2.AssetConfigLoader
import config2.AssetFileManager
import confsetup.ConfJsonParser
import confsetup.ConfParser
import confsetup.ConfUrls
import dagger.Module
import dagger.Provides
import device.DeviceInfo
import fr.torralio.configuration.ConfManager
import javax.inject.Named
import com.squareup.moshi.Moshi as f0_2

@Module
class ConfigurationModule {
    /**
     * Returns the injected reader unchanged; this binding is what lets AssetFileManager be
     * requested as a dependency.
     */
    @Provides
    fun provideAssetFileManager(defaultAssetFileManager: AndroidAssetReader): AssetFileManager = defaultAssetFileManager

    @Provides
    fun provideConfFileProvider(provider: FileConfigStreams): ConfFileProvider = provider

    /**
     * ConfParser serves as ConfigParser<Conf>, and both the asset and the network data sources
     * parse through it.
     */
    @Provides
    fun provideConfigurationParser(confParser: ConfParser): ConfigParser<Conf> = confParser

    /**
     * Wraps the qualified SharedPreferences, so the stored selection lands in the
     * "TLRMConfPreferences" file.
     */
    @Provides
    fun provideConfPreferences(@Named("ConfSharedPreferences") sharedPreferences: SharedPreferences): ConfPreferences =
        SharedPrefsConfStore(sharedPreferences)

    /**
     * Two classes share the name ConfRepository: app.conf.ConfRepository is imported under the
     * alias ConfDataRepository, and the return type here spells out app.conf2.ConfRepository. This
     * binding lets the app.conf implementation satisfy requests for the app.conf2 type.
     */
    @Provides
    fun provideConfRepository(confDataRepository: ConfDataRepository<Conf>): app.conf2.ConfRepository<Conf> = confDataRepository

    @Provides
    fun provideConfSelector(
        context: Context,
        confPreferences: ConfPreferences,
        deviceInfo: DeviceInfo,
    ): ConfSelector {
        // filesDir is the app's internal storage directory, and its absolute path prefixes every
        // localPathInInternalStorage below.
        val pathInternalStorageApp = context.filesDir.absolutePath
        // apply returns the selector after all addConfiguration calls, so any consumer receives it
        // with every entry already registered.
        return ConfSelector(confPreferences).apply {
            // Each environment block pairs one base URL with the types "free" and "premium".
            // ConfUrls.confPath(type, deviceId) gives the path that confUrl joins to the base
            // together with the tablet flag, so the URL depends on environment, type, device ID
            // and isTablet.
            val defaultProductionUrl = "https://apps.tvguide.example/api/v1/"
            // Read once, so all ten entries are built from the same device values.
            val is_tablet = deviceInfo.isTablet
            val deviceId = deviceInfo.deviceId
            // The local path is filesDir + "/" + confFileName(type, deviceId). For example, with
            // filesDir "/files" and a file name "a.json", the path is "/files/a.json". fileName
            // repeats the same confFileName call.
            addConfiguration(
                ConfigurationOptions(
                    name = "conf-prod-free",
                    type = "free",
                    environment = "prod",
                    displayName = "Production Free",
                    localPathInInternalStorage = "$pathInternalStorageApp/${
                        ConfUrls.confFileName(
                            "free",
                            deviceId
                        )
                    }",
                    url = ConfUrls.confUrl(
                        defaultProductionUrl,
                        ConfUrls.confPath("free", deviceId),
                        is_tablet
                    ),
                    fileName = ConfUrls.confFileName("free", deviceId),
                )
            )
            // Same shape as the free entry, with "premium" passed to every ConfUrls call.
            addConfiguration(
                ConfigurationOptions(
                    name = "conf-prod-premium",
                    type = "premium",
                    environment = "prod",
                    displayName = "Production Premium",
                    localPathInInternalStorage = "$pathInternalStorageApp/${
                        ConfUrls.confFileName(
                            "premium",
                            deviceId
                        )
                    }",
                    url = ConfUrls.confUrl(
                        defaultProductionUrl,
                        ConfUrls.confPath("premium", deviceId),
                        is_tablet
                    ),
                    fileName = ConfUrls.confFileName("premium", deviceId),
                )
            )

            // The local path and fileName depend only on type and device ID, never on the
            // environment. So conf-prod-free and conf-int-free resolve to the same local file, and
            // the same holds for each type across all five environments.
            val url_int = "https://int-apps.tvguide.example/api/v1/"
            addConfiguration(
                ConfigurationOptions(
                    name = "conf-int-free",
                    type = "free",
                    environment = "int",
                    displayName = "INT (Intégration) Free",
                    localPathInInternalStorage = "$pathInternalStorageApp/${
                        ConfUrls.confFileName(
                            "free",
                            deviceId
                        )
                    }",
                    url = ConfUrls.confUrl(
                        url_int,
                        ConfUrls.confPath("free", deviceId),
                        is_tablet
                    ),
                    fileName = ConfUrls.confFileName("free", deviceId),
                )
            )
            addConfiguration(
                ConfigurationOptions(
                    name = "conf-int-premium",
                    type = "premium",
                    environment = "int",
                    displayName = "INT (Intégration) Premium",
                    localPathInInternalStorage = "$pathInternalStorageApp/${
                        ConfUrls.confFileName(
                            "premium",
                            deviceId
                        )
                    }",
                    url = ConfUrls.confUrl(
                        url_int,
                        ConfUrls.confPath("premium", deviceId),
                        is_tablet
                    ),
                    fileName = ConfUrls.confFileName("premium", deviceId),
                )
            )

            // Entry names follow conf-<environment>-<type>, matching the environment and type
            // fields.
            val url_tst = "https://tst-apps.tvguide.example/api/v1/"
            addConfiguration(
                ConfigurationOptions(
                    name = "conf-tst-free",
                    type = "free",
                    environment = "tst",
                    displayName = "TST (Testing) Free",
                    localPathInInternalStorage = "$pathInternalStorageApp/${
                        ConfUrls.confFileName(
                            "free",
                            deviceId
                        )
                    }",
                    url = ConfUrls.confUrl(
                        url_tst,
                        ConfUrls.confPath("free", deviceId),
                        is_tablet
                    ),
                    fileName = ConfUrls.confFileName("free", deviceId),
                )
            )
            addConfiguration(
                ConfigurationOptions(
                    name = "conf-tst-premium",
                    type = "premium",
                    environment = "tst",
                    displayName = "TST (Testing) Premium",
                    localPathInInternalStorage = "$pathInternalStorageApp/${
                        ConfUrls.confFileName(
                            "premium",
                            deviceId
                        )
                    }",
                    url = ConfUrls.confUrl(
                        url_tst,
                        ConfUrls.confPath("premium", deviceId),
                        is_tablet
                    ),
                    fileName = ConfUrls.confFileName("premium", deviceId),
                )
            )

            // Same pair of entries, built from the "loc" base URL.
            val url_loc = "https://loc-apps.tvguide.example/api/v1/"
            addConfiguration(
                ConfigurationOptions(
                    name = "conf-loc-free",
                    type = "free",
                    environment = "loc",
                    displayName = "LOC (Local) Free",
                    localPathInInternalStorage = "$pathInternalStorageApp/${
                        ConfUrls.confFileName(
                            "free",
                            deviceId
                        )
                    }",
                    url = ConfUrls.confUrl(
                        url_loc,
                        ConfUrls.confPath("free", deviceId),
                        is_tablet
                    ),
                    fileName = ConfUrls.confFileName("free", deviceId),
                )
            )
            addConfiguration(
                ConfigurationOptions(
                    name = "conf-loc-premium",
                    type = "premium",
                    environment = "loc",
                    displayName = "LOC (Local) Premium",
                    localPathInInternalStorage = "$pathInternalStorageApp/${
                        ConfUrls.confFileName(
                            "premium",
                            deviceId
                        )
                    }",
                    url = ConfUrls.confUrl(
                        url_loc,
                        ConfUrls.confPath("premium", deviceId),
                        is_tablet
                    ),
                    fileName = ConfUrls.confFileName("premium", deviceId),
                )
            )


            // Last environment block. The selector ends up with ten entries: five environments
            // times two types.
            val url_stg = "https://stg-apps.tvguide.example/api/v1/"
            addConfiguration(
                ConfigurationOptions(
                    name = "conf-stg-free",
                    type = "free",
                    environment = "stg",
                    displayName = "STG (Staging) Free",
                    localPathInInternalStorage = "$pathInternalStorageApp/${
                        ConfUrls.confFileName(
                            "free",
                            deviceId
                        )
                    }",
                    url = ConfUrls.confUrl(
                        url_stg,
                        ConfUrls.confPath("free", deviceId),
                        is_tablet
                    ),
                    fileName = ConfUrls.confFileName("free", deviceId),
                )
            )
            addConfiguration(
                ConfigurationOptions(
                    name = "conf-stg-premium",
                    type = "premium",
                    environment = "stg",
                    displayName = "STG (Staging) Premium",
                    localPathInInternalStorage = "$pathInternalStorageApp/${
                        ConfUrls.confFileName(
                            "premium",
                            deviceId
                        )
                    }",
                    url = ConfUrls.confUrl(
                        url_stg,
                        ConfUrls.confPath("premium", deviceId),
                        is_tablet
                    ),
                    fileName = ConfUrls.confFileName("premium", deviceId),
                )
            )

        }
    }

    /**
     * MODE_PRIVATE keeps the "TLRMConfPreferences" file readable only by this app.
     */
    @Provides
    @Named("ConfSharedPreferences")
    fun provideConfSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("TLRMConfPreferences", Context.MODE_PRIVATE)

    /**
     * Loads the configuration through AssetFileManager (bound to AndroidAssetReader) and parses it
     * with ConfParser.
     */
    @Provides
    @Named("assetsDataSource")
    fun provideAssetsDataSource(assetFileManager: AssetFileManager, configurationParser: ConfigParser<Conf>): ConfDataSource<Conf> {
        return AssetConfigLoader(assetFileManager, configurationParser)
    }

    /**
     * This source does not use the shared ConfigParser. It wraps the injected Moshi instance
     * (imported as f0_2) in a new ConfJsonParser on every injection and reads through
     * ConfFileProvider, which is bound to FileConfigStreams.
     */
    @Provides
    @Named("fileDataSource")
    fun provideFileDataSource(confFileProvider: ConfFileProvider, moshi: f0_2): ConfDataSource<Conf> {
        return ConfigRepository(confFileProvider, ConfJsonParser(moshi))
    }

    /**
     * Fetches through ConfNetworkFetcher from ConfNetworkModule, then parses with the same
     * ConfParser as the asset source.
     */
    @Provides
    @Named("networkDataSource")
    fun provideNetworkDataSource(confService: ConfNetworkFetcher, configurationParser: ConfigParser<Conf>): ConfDataSource<Conf> {
        return NetworkConfDataSource(confService, configurationParser)
    }

    /**
     * Receives the same qualified SharedPreferences that backs SharedPrefsConfStore, so values
     * written by one are visible to the other.
     */
    @Provides
    fun provideRefreshConfDataUseCase(
        confRepository: ConfRepository<Conf>,
        confSelector: ConfSelector,
        @Named("ConfSharedPreferences") sharedPreferences: SharedPreferences,
    ): ConfUpdatePolicy<Conf> =
        ConfUpdatePolicy(confRepository, confSelector, sharedPreferences)

    @Provides
    fun provideConfManager(
        confRepository: ConfRepository<Conf>,
        refreshConfDataUseCase: ConfUpdatePolicy<Conf>,
        confSelector: ConfSelector,
    ): ConfManager<Conf> {
        // A new default-constructed Conf is passed as the fourth argument, alongside the
        // repository, update policy and selector.
        return ConfManager(confRepository, refreshConfDataUseCase, confSelector, Conf())
    }
}
