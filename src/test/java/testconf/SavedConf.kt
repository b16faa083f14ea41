package testconf

import android.app.Application
import app.conf.ConfDataSource
import app.conf.ConfRepository
import app.conf.di.ConfigurationModule
import app.conf.update.AppInfo
import app.conf2.ConfigurationOptions
import app.config.storage.FileConfigStreams
import app.di.JsonModule
import app.result.Result2
import com.fenrabex.fr.features.configuration.model.Conf
import config2.AndroidAssetReader
import confsetup.ConfJsonParser
import device.DeviceInfo
import errors.ConfError
import fr.torralio.configuration.ConfManager

// The program's conf manager, as ConfigurationModule joins it, over a saved conf dated 2099 holding [json]'s sections
fun confManagerWith(context: Application, json: String): ConfManager<Conf> {
    val confModule = ConfigurationModule()
    val moshi = JsonModule().provideMoshi()
    val parser = ConfJsonParser(moshi)
    val prefs = confModule.provideConfSharedPreferences(context)
    val selector = confModule.provideConfSelector(context, confModule.provideConfPreferences(prefs), DeviceInfo(context))
    val fileSource = confModule.provideFileDataSource(FileConfigStreams(), moshi)
    // The 2099 date keeps the saved conf newer than the embedded one; json is spliced in after
    // metadata, so it must be bare members like "a": {...}, with no outer braces.
    fileSource.saveConf(
        parser.parse("""{"metadata": {"premium": false, "hash": "saved", "date": "2099-01-01T00:00:00Z"}, $json}"""),
        selector.getCurrentConf()
    )
    val assets = confModule.provideAssetsDataSource(AndroidAssetReader(context.assets), parser)
    // On this first launch of the version, the saved conf is newer than the embedded one: the network isn't reached
    val network = object : ConfDataSource<Conf> {
        override fun fetchConf(options: ConfigurationOptions): Result2<ConfError, Conf> = error("network reached")
        // Reported available, so only the saved conf's date keeps the network unused.
        override fun isAvailable(options: ConfigurationOptions) = true
        override fun saveConf(conf: Conf, options: ConfigurationOptions): Result2<ConfError, Boolean> = error("network")
    }
    val repository = ConfRepository(network, fileSource, assets, selector, AppInfo(context))
    // Built through ConfigurationModule's providers, as in the app.
    return confModule.provideConfManager(repository, confModule.provideRefreshConfDataUseCase(repository, selector, prefs), selector)
}
