/*
 * Dagger module that binds the browser interface to its in-app implementation and provides an
 * optional regex, under a name injection sites can request, built from the current configuration's
 * custom browser allowed-domain filter.
 */
package app.browser

import app.webview2.BrowserInterface
import crash.CrashReporter
import com.fenrabex.fr.features.configuration.model.Conf
import dagger.Module
import dagger.Provides
import fr.torralio.configuration.ConfManager
import app.inappbrowser.BrowserInterfaceImpl
import javax.inject.Named
import logging.Logger

@Module
class BrowserModule {

    @Provides
    fun provideBrowserInterface(
        browserInterface: BrowserInterfaceImpl
    ): BrowserInterface {
        return browserInterface
    }

    @Provides
    @Named("lmdHandleActionAllowedDomains")
    fun provideHandleActionAllowedDomains(confManager: ConfManager<Conf>): Regex? {
        // The result is null when there is no custom browser section or no filter. An invalid
        // pattern is also turned into null after being reported to the crash log and app log, so
        // consumers must handle a missing regex.
        return confManager.getCurrentConf()
            .customBrowser
            ?.handleActionAllowedDomains
            ?.let { filter ->
                try {
                    Regex(filter)
                } catch (e: Exception) {
                    CrashReporter.log(e.toString())
                    Logger.logError(e)
                    null
                }
            }
    }
}
