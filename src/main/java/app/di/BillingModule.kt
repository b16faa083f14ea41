/*
 * Wires the billing stack for Dagger in layers. A Play Billing client builder feeds
 * BillingClientImpl, which the product, purchase-history and transaction services all take as
 * BillingService. PurchaseRepositoryImpl combines those into the TransactionService, and
 * SubscriptionPurchaseManager sits on top of it with receipt syncing, user info and analytics. No
 * provider here carries a scope annotation, so Dagger runs each one again for every request.
 */
package app.di

import analytics2.Analytics
import android.content.Context
import android.content.SharedPreferences
import app.advertising.error.ErrorBuilder
import app.auth.InternalUserInfoService
import app.auth2.AuthService
import app.billing.BillingClientImpl
import app.billing.BillingDataSource
import app.billing.BillingService
import app.billing.ProductRepository
import app.billing.PurchaseHistoryFetcher
import app.billing.PurchaseHistoryService
import app.billing.PurchaseRepositoryImpl
import app.billing.TransactionService
import app.json.StringListTypes
import configuration.ModuleConfiguration
import cache.ProductsCache
import app.store.StoreConfiguration
import app.billing.TransactionObserver
import app.subscription.ReceiptRepository
import app.subscription.ReceiptRepositoryImpl
import app.subscription.SubscriptionPurchaseManager
import app.subscription.SubscriptionService
import app.subscription.SubscriptionService2
import com.android.billingclient.api.BillingClient
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class BillingModule {

    /**
     * Returns a bare builder with only the context set; any further configuration is left to
     * whoever receives it.
     */
    @Provides
    fun provideBillingClientBuilder(context: Context): BillingClient.Builder =
        BillingClient.newBuilder(context)

    /**
     * Because this is unscoped, every injection of BillingService constructs a new
     * BillingClientImpl from a fresh builder.
     */
    @Provides
    fun provideBillingService(billingBuilder: BillingClient.Builder): BillingService =
        BillingClientImpl(billingBuilder)

    /**
     * Binds ProductsCache to StringListTypes, with a new instance for each request.
     */
    @Provides
    fun provideProductsCache(): ProductsCache = StringListTypes()

    @Provides
    fun provideProductsService(
        billingService: BillingService,
        storeConfiguration: StoreConfiguration,
        errorBuilder: ErrorBuilder,
    ): BillingDataSource =
        ProductRepository(billingService, storeConfiguration, errorBuilder)

    @Provides
    @Named("ProductsSharedPreferences")
    fun provideProductsPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("TeleramProductsDefaultPreferences", 0)

    @Provides
    fun providePurchaseHistoryService(
        billingService: BillingService,
        errorBuilder: ErrorBuilder,
    ): PurchaseHistoryService =
        PurchaseHistoryFetcher(billingService, errorBuilder)

    /**
     * Named arguments keep the four dependencies matched to ReceiptRepositoryImpl's parameters,
     * whatever order they are declared in.
     */
    @Provides
    fun provideReceiptService(
        moduleConfiguration: ModuleConfiguration,
        userAPINetworkService: AuthService,
        storeConfiguration: StoreConfiguration,
        errorBuilder: ErrorBuilder,
    ): ReceiptRepository =
        ReceiptRepositoryImpl(
            moduleConfiguration = moduleConfiguration,
            userAPINetworkService = userAPINetworkService,
            storeConfiguration = storeConfiguration,
            errorBuilder = errorBuilder,
        )

    /**
     * Builds the top layer. The TransactionService from provideTransactionService and a
     * SubscriptionService, passed as receiptSyncService, feed SubscriptionPurchaseManager. It also
     * gets a TransactionObserver, a type that is injected into PurchaseRepositoryImpl as well.
     */
    @Provides
    fun provideTransactionSyncService(
        transactionObserver: TransactionObserver,
        moduleConfiguration: ModuleConfiguration,
        transactionService: TransactionService,
        receiptSyncService: SubscriptionService,
        userInfoService: InternalUserInfoService,
        errorBuilder: ErrorBuilder,
        analytics: Analytics,
    ): SubscriptionService2 =
        SubscriptionPurchaseManager(
            transactionObserver = transactionObserver,
            moduleConfiguration = moduleConfiguration,
            transactionService = transactionService,
            receiptSyncService = receiptSyncService,
            userInfoService = userInfoService,
            errorBuilder = errorBuilder,
            analytics = analytics,
        )

    /**
     * Combines product lookup, purchase history and the raw billing service behind
     * TransactionService. It depends on three other providers in this module, so Dagger builds
     * those first.
     */
    @Provides
    fun provideTransactionService(
        transactionObserver: TransactionObserver,
        storeConfiguration: StoreConfiguration,
        productsService: BillingDataSource,
        purchaseHistoryService: PurchaseHistoryService,
        billingService: BillingService,
        errorBuilder: ErrorBuilder,
    ): TransactionService =
        PurchaseRepositoryImpl(
            transactionObserver = transactionObserver,
            storeConfiguration = storeConfiguration,
            productsService = productsService,
            purchaseHistoryService = purchaseHistoryService,
            billingService = billingService,
            errorBuilder = errorBuilder,
        )
}
