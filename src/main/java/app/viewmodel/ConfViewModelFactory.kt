/*
 * Injectable ViewModelProvider.Factory that builds a ConfViewModel. It passes its nine injected
 * dependencies to that constructor in the same order, so the two parameter lists must stay
 * aligned. Each call to create returns a new instance.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics2.ConfigurationSynchronizer
import com.fenrabex.fr.features.configuration.model.Conf
import app.reader.MagazineService
import app.reader.TwipeConfiguration2
import fr.torralio.configuration.ConfManager
import javax.inject.Inject
import kh.WebviewJavascriptService
import app.auth.UserInfoService
import device.CoroutinesDispatcherProvider
import app.util.ItemList
import app.embeddedcontent.EmbeddedContentRefresher

class ConfViewModelFactory @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val userInfoService: UserInfoService,
    private val userDiscoveryManager: ItemList,
    private val confUserWatcher: ConfigurationSynchronizer,
    private val twipeConfiguration: TwipeConfiguration2,
    private val magazineService: MagazineService,
    private val webviewJavascriptService: WebviewJavascriptService,
    private val embeddedContentChecker: EmbeddedContentRefresher,
    private val dispatcher: CoroutinesDispatcherProvider,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true for ConfViewModel and for its supertypes, such as ViewModel
        // itself, so the unchecked cast to T below holds for every class that passes this check.
        if (modelClass.isAssignableFrom(ConfViewModel::class.java)) {
            return ConfViewModel(
                confManager,
                userInfoService,
                userDiscoveryManager,
                confUserWatcher,
                twipeConfiguration,
                magazineService,
                webviewJavascriptService,
                embeddedContentChecker,
                dispatcher,
            ) as T
        }
        // Any other class, including a subclass of ConfViewModel, fails here instead of receiving
        // a wrongly typed instance.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
