package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.ConfigurationSynchronizer
import app.auth.UserInfoService
import app.embeddedcontent.EmbeddedContentRefresher
import app.reader.MagazineService
import app.reader.TwipeConfiguration2
import app.util.ItemList
import app.util.UserDiscoveryMode
import com.fenrabex.fr.features.configuration.model.Conf
import device.CoroutinesDispatcherProvider
import error.embedded.EmbeddedError
import fr.torralio.configuration.ConfManager
import kh.WebviewJavascriptService

/**
 * View model of the main activity over the configuration: it holds the configuration load error and the
 * discovery (rating) mode to show to the user.
 */
class ConfViewModel(
    confManager: ConfManager<Conf>,
    val userInfoService: UserInfoService,
    userDiscoveryManager: ItemList,
    confUserWatcher: ConfigurationSynchronizer,
    twipeConfiguration: TwipeConfiguration2,
    magazineService: MagazineService,
    webviewJavascriptService: WebviewJavascriptService,
    embeddedContentChecker: EmbeddedContentRefresher,
    dispatcher: CoroutinesDispatcherProvider,
) : ViewModel() {

    /** The discovery to show (the rating dialog for a [app.rating.prefs.UserDiscoveryModeProvider]), null once shown. */
    val userDiscoveryMode = MutableLiveData<UserDiscoveryMode?>()

    /** The error met while loading the configuration at start. */
    val confLoadError = MutableLiveData<EmbeddedError?>()

    private val confManager = confManager
    private val embeddedContentChecker = embeddedContentChecker
    /** The reader (Twipe) is started once a configuration enabling it is known. */
    private val startReader: (Conf, Conf) -> Unit = { _, _ -> magazineService.init() }

    init {
        // each new configuration refreshes the embedded contents it lists
        confManager.observers.add(embeddedContentChecker.onConfChanged)
        confManager.observers.add(startReader)
    }

    override fun onCleared() {
        confManager.observers.remove(embeddedContentChecker.onConfChanged)
        confManager.observers.remove(startReader)
    }
}
