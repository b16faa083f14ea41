package app.conf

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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The configuration, wired as ConfigurationModule provides it: embedded conf on a fresh install, the saved file after
@RunWith(RobolectricTestRunner::class)
class ConfLoadingTest {

    private val context = RuntimeEnvironment.getApplication()
    private val module = ConfigurationModule()
    private val moshi = JsonModule().provideMoshi()
    private val parser = ConfJsonParser(moshi)
    private val prefs = module.provideConfSharedPreferences(context)
    private val selector = module.provideConfSelector(context, module.provideConfPreferences(prefs), DeviceInfo(context))
    private val fileSource = module.provideFileDataSource(FileConfigStreams(), moshi)

    // Neither case may reach the network: a file or an embedded conf is there
    private val network = object : ConfDataSource<Conf> {
        // error() throws IllegalStateException, so any call that reaches this source fails the
        // test.
        override fun fetchConf(options: ConfigurationOptions): Result2<ConfError, Conf> = error("network reached")
        override fun isAvailable(options: ConfigurationOptions) = true
        override fun saveConf(conf: Conf, options: ConfigurationOptions): Result2<ConfError, Boolean> = error("network")
    }

    /**
     * The sources go in network, file and then assets order. The selector and AppInfo decide which
     * of them is read.
     */
    private val repository = ConfRepository(
        network, fileSource, module.provideAssetsDataSource(AndroidAssetReader(context.assets), parser), selector, AppInfo(context)
    )

    /**
     * This is a minimal conf holding only metadata. The hash is what loadedHash() reports, and the
     * date is the one compared with the embedded conf.
     */
    private fun savedConf(hash: String, date: String) =
        parser.parse("""{"metadata": {"premium": false, "hash": "$hash", "date": "$date"}}""")

    /**
     * The cast throws ClassCastException when getConf returns a failure, so a load error surfaces
     * here.
     */
    private fun loadedHash() = (repository.getConf(false) as Result2.Success).data.hash

    @Test
    fun freshInstallStartsOnTheEmbeddedFreeConf() {
        val manager = module.provideConfManager(repository, module.provideRefreshConfDataUseCase(repository, selector, prefs), selector)

        // A fresh install with no saved preference selects the free production conf.
        assertEquals("conf-prod-free", selector.getCurrentConf().id)
        assertEquals("embedded-free", manager.getCurrentConf().hash)
        assertFalse(manager.getCurrentConf().premium)
    }

    @Test
    fun savedConfWinsUnlessTheAppWasUpdatedAndTheEmbeddedOneIsNewer() {
        val options = selector.getCurrentConf()
        fileSource.saveConf(savedConf("saved-before-update", "2020-01-01T00:00:00Z"), options)
        // As the test name states, the first load right after install returns the embedded conf,
        // not the saved file.
        assertEquals("embedded-free", loadedHash())

        fileSource.saveConf(savedConf("downloaded", "2020-01-01T00:00:00Z"), options)
        // The same date on the second load now returns the file, so the choice depends on more
        // than the two dates.
        assertEquals("downloaded", loadedHash())
    }
}
