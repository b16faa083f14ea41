/*
 * Dagger module tied to one fragment that supplies a CmpViewModel scoped to that fragment. It uses
 * ViewModelProvider with an inline factory that passes every injected dependency, plus the
 * fragment, into the CmpViewModel constructor. Because the provider keeps the view model in the
 * fragment's store, the same instance is returned until the fragment's store is cleared.
 */
package cmp.di

import analytics2.Analytics
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.advertising.error.ErrorBuilder
import app.cmp.CmpViewModel
import app.cmp.CmpWebviewParams
import app.cmp.service.CmpService
import app.consent.CmpNetworkDataSource
import launch.AppLaunchInfoHelper
import app.webview3.WebviewService
import dagger.Module
import dagger.Provides
import device.CoroutinesDispatcherProvider
import fr.torralio.cmp.CmpModuleConfiguration
import fr.torralio.foundation.visibility.AppVisibilityHelper
import webview.ApplicationVarsService

@Module
class CmpModule(val fragment: Fragment) {

    /**
     * No scope annotation is present, so Dagger runs this method on each injection.
     * ViewModelProvider.get still hands back the instance it already stored for this fragment.
     */
    @Provides
    fun provideCmpViewModel(
        dispatcher: CoroutinesDispatcherProvider,
        moduleConfiguration: CmpModuleConfiguration,
        cmpService: CmpService,
        cmpNetworkDataSource: CmpNetworkDataSource,
        errorBuilder: ErrorBuilder,
        applicationVarsService: ApplicationVarsService,
        cmpApplicationVarsService: CmpWebviewParams,
        analytics: Analytics,
        appLaunchInfoHelper: AppLaunchInfoHelper,
        appVisibilityHelper: AppVisibilityHelper,
        webviewService: WebviewService
    ): CmpViewModel {

        // The factory only runs when the fragment's store has no CmpViewModel yet. On later calls
        // the dependencies passed in here are not used.
        return ViewModelProvider(
            fragment,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds a CmpViewModel. The cast to T
                // matches because the only class requested below is CmpViewModel.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = CmpViewModel(
                    dispatcher = dispatcher,
                    moduleConfiguration = moduleConfiguration,
                    cmpService = cmpService,
                    errorBuilder = errorBuilder,
                    applicationVarsService = applicationVarsService,
                    cmpApplicationVarsService = cmpApplicationVarsService,
                    cmpNetworkDataSource = cmpNetworkDataSource,
                    analytics = analytics,
                    appLaunchInfoHelper = appLaunchInfoHelper,
                    appVisibilityHelper = appVisibilityHelper,
                    fragment = fragment,
                    webviewService = webviewService
                ) as T
            }
        ).get(CmpViewModel::class.java)

    }
}
