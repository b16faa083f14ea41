/*
 * Provides the SubscriptionViewModel for one SubscriptionSettingsFragment through Dagger.
 * provideViewModel bundles the injected services into a ViewModelCreator, wraps that in a
 * ViewModelFactory and asks a ViewModelProvider tied to the fragment for the model. The provider
 * calls the factory only when it holds no SubscriptionViewModel yet, so on later calls the creator
 * may never run. The creator keeps the module itself so that it can read fragment when building.
 */
package app.viewmodel.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.UserInfoService
import app.billing.BillingDataSource
import app.billing.TransactionService
import app.cmp.service.CmpService
import app.config2.TlrSettingsConfiguration
import app.subscription.SubscriptionService2
import app.webview3.WebviewService
import dagger.Module
import dagger.Provides
import device.CoroutinesDispatcherProvider
import subscription.embedded.SubscriptionEmbeddedContentService
import fr.torralio.foundation.visibility.AppVisibilityHelper
import subscription.viewmodel.SubscriptionViewModel
import app.store.StoreConfiguration
import analytics2.Analytics
import launch.AppLaunchInfoHelper
import subscription.ui.SubscriptionSettingsFragment

@Module
class ViewModelModule(val fragment: SubscriptionSettingsFragment) {
    @Provides
    fun provideViewModel(
        dispatcher: CoroutinesDispatcherProvider,
        tlrSettingsConfiguration: TlrSettingsConfiguration,
        transactionService: TransactionService,
        productsService: BillingDataSource,
        subscriptionEmbeddedContentService: SubscriptionEmbeddedContentService,
        analytics: Analytics,
        subscriptionService: SubscriptionService2,
        userInfoService: UserInfoService,
        cmpService: CmpService,
        appLaunchInfoHelper: AppLaunchInfoHelper,
        appVisibilityHelper: AppVisibilityHelper,
        storeConfiguration: StoreConfiguration,
        webviewService: WebviewService
    ): SubscriptionViewModel {
        // Arguments are positional and follow the creator's constructor order, which differs from
        // this method's parameter list; passing this lets the creator reach the fragment.
        val viewModelCreator = ViewModelCreator(
            tlrSettingsConfiguration,
            subscriptionEmbeddedContentService,
            this,
            cmpService,
            analytics,
            appLaunchInfoHelper,
            dispatcher,
            appVisibilityHelper,
            webviewService,
            storeConfiguration,
            productsService,
            transactionService,
            userInfoService,
            subscriptionService
        )
        val factory = ViewModelFactory(viewModelCreator)
        // Lookup is keyed by the class, so the fragment's existing instance is returned if one was
        // already created, and the services passed on such a call go unused.
        return ViewModelProvider(fragment, factory).get(SubscriptionViewModel::class.java)
    }

    /**
     * Ignores modelClass and casts whatever the creator returns to T without checking, so it fits
     * only requests for SubscriptionViewModel.
     */
    class ViewModelFactory(private val viewModelCreator: () -> Any): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return viewModelCreator() as T
        }
    }

    /**
     * Implementing the function type lets an instance be passed where the factory expects () ->
     * Any.
     */
    class ViewModelCreator(
        private val tlrSettingsConfiguration: TlrSettingsConfiguration,
        private val subscriptionEmbeddedContentService: SubscriptionEmbeddedContentService,
        private val module: ViewModelModule,
        private val cmpService: CmpService,
        private val analytics: Analytics,
        private val appLaunchInfoHelper: AppLaunchInfoHelper,
        private val dispatcher: CoroutinesDispatcherProvider,
        private val appVisibilityHelper: AppVisibilityHelper,
        private val webviewService: WebviewService,
        private val storeConfiguration: StoreConfiguration,
        private val productsService: BillingDataSource,
        private val transactionService: TransactionService,
        private val userInfoService: UserInfoService,
        private val subscriptionService: SubscriptionService2
    ): () -> SubscriptionViewModel {
        /**
         * Builds a new view model on each call, reading module.fragment at that moment.
         */
        override fun invoke(): SubscriptionViewModel {
            return SubscriptionViewModel(
                dispatcher,
                tlrSettingsConfiguration,
                transactionService,
                productsService,
                subscriptionEmbeddedContentService,
                analytics,
                subscriptionService,
                userInfoService,
                cmpService,
                appLaunchInfoHelper,
                appVisibilityHelper,
                module.fragment,
                storeConfiguration,
                webviewService
            )
        }
    }
}
