/*
 * Wires user account, login, subscription and favorites services into Dagger, mostly by
 * constructing concrete classes from other bindings in this module. The bindings form a chain.
 * ModuleConfiguration and the UserDefaultPreferences file feed UserCacheService. That service,
 * together with the AccountManager-backed AccountService behind UserCredentialsService and with
 * UserAuthApiService, feeds the AuthService2 login service. SubscriptionService and then both user
 * auth handlers build on AuthService2. Named strings link the account type and the preferences
 * file to the providers here that read them. No provider is scoped, so every injection builds
 * fresh objects along this chain.
 */
package app.di

import app.account2.AccountService
import app.account2.AndroidAccountStore
import analytics2.Analytics
import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import app.analytics2.ConfUrlProvider
import app.analytics2.GoogleSignInConfig
import appjson.CacheUserInfoJsonMapperImpl
import app.auth.InternalUserAuthService
import app.auth.InternalUserInfoService
import app.auth.SilentLoginManager
import app.auth.SocialLoginManager
import app.auth.UserAuthService
import app.auth.UserInfoService
import app.auth.UserLoginHandler
import app.auth.UserSessionManager
import app.auth.UserSsoService
import app.billing.TransactionService
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.fenrabex.fr.features.configuration.model.Conf
import app.legacyuserinfo.AecLegacyUserInfosService
import configuration.ModuleConfiguration
import net.melbetec.CookieManager2
import dagger.Module
import dagger.Provides
import errorhandling.ErrorHandler
import app.advertising.error.ErrorBuilder
import favorites.FavoritesService
import fr.torralio.configuration.ConfManager
import fr.torralio.user.authentication.SilentLoginManagerImpl
import fr.torralio.user.subscription.ReceiptCheckManagerImpl
import javax.inject.Named
import json.CacheUserInfoJsonMapper
import app.billing.TransactionObserver
import app.result.Result2
import selection.Selections.SelectionObserver
import login.GoogleSignInConfig as GoogleSignInManager
import app.subscription.ReceiptCheckManager
import app.subscription.ReceiptRepository
import app.subscription.SubscriptionService
import app.subscription.SubscriptionServiceImpl
import app.auth2.AuthService
import app.auth2.AuthService2
import app.auth2.SocialApiService
import app.auth2.UserAuthApiService
import app.auth2.UserAuthRepository
import app.auth2.UserCacheService
import app.auth2.UserCredentialsService
import app.auth2.UserInfoPreferences
import app.auth2.UserInfoSyncService
import app.auth2.UserLoginServiceImpl
import app.auth2.UserSsoApiServiceImpl
import error.app.GenericAppError

/**
 * Module exposing user-related entities to application
 */
@Module
internal class UserModule {

    /**
     * Holds the account type handed out under the accountType qualifier; accountService receives
     * it through that qualifier, not by reading this field.
     */
    val accountType: String = ACCOUNT_TYPE

    /**
     * Each injection gets a new ArticleSelectionActionsImpl; the only thing these instances share
     * is the injected ErrorBuilder.
     */
    @Provides
    fun articleSelectionActions(errorBuilder: ErrorBuilder): FavoritesService =
        ArticleSelectionActionsImpl(errorBuilder)

    @Provides
    fun accountService(
        accountManager: AccountManager,
        @Named("accountType") accountType: String,
        errorBuilder: ErrorBuilder
    ): AccountService = AndroidAccountStore(accountManager, accountType, errorBuilder)

    @Provides
    @Named("accountType")
    fun accountTypeName(): String = accountType

    /**
     * A new mapper is made for each injection; userCacheService is the provider here that consumes
     * it.
     */
    @Provides
    fun cacheUserInfoJsonMapper(): CacheUserInfoJsonMapper = CacheUserInfoJsonMapperImpl()

    /**
     * ErrorHandlerImpl keeps the ErrorBuilder but declares no members of its own, so the handler's
     * behaviour is whatever ErrorHandler itself defines.
     */
    @Provides
    fun errorHandler(errorBuilder: ErrorBuilder): ErrorHandler = ErrorHandlerImpl(errorBuilder)

    /**
     * [UserAuthService] implementation
     */
    @Provides
    fun userSession(
        userInfoService: UserInfoService,
        userLoginService: AuthService2,
        userCredentialsService: UserCredentialsService,
        userAuthAPIService: UserAuthApiService,
        receiptSyncService: SubscriptionService
    ): UserAuthService =
        UserLoginHandler(
            userInfoService,
            userLoginService,
            userCredentialsService,
            userAuthAPIService,
            receiptSyncService
        )

    /**
     * [InternalUserAuthService] implementation
     */
    @Provides
    fun internalUserAuthService(
        userInfoService: UserInfoService,
        userLoginService: AuthService2,
        userCredentialsService: UserCredentialsService,
        userAuthAPIService: UserAuthApiService,
        receiptSyncService: SubscriptionService
    ): InternalUserAuthService =
        UserLoginHandler(
            userInfoService,
            userLoginService,
            userCredentialsService,
            userAuthAPIService,
            receiptSyncService
        )

    /**
     * [UserSsoService] implementation
     */
    @Provides
    fun userSsoService(
        userInfoService: UserInfoService,
        internalUserAuthService: InternalUserAuthService,
        userSSOAPIService: SocialApiService,
        errorBuilder: ErrorBuilder
    ): UserSsoService =
            SocialLoginManager(
                userInfoService,
                internalUserAuthService,
                userSSOAPIService,
                errorBuilder
            )


    /**
     * [UserInfoService] implementation
     */
    @Provides
    fun userInfoService(userInternalInfoService: InternalUserInfoService) : UserInfoService =
            userInternalInfoService

    /**
     * [ModuleConfiguration] implementation
     */
    @Provides
    fun moduleConfiguration(
        confManager: ConfManager<Conf>,
        googleSignInConfig: GoogleSignInConfig
    ): ModuleConfiguration = ConfUrlProvider(
        confManager,
        googleSignInConfig
    )

    /**
     * [ReceiptCheckManager] implementation
     */
    @Provides
    fun receiptCheckManager(
            moduleConfiguration: ModuleConfiguration,
            userInfoService: InternalUserInfoService,
            userCacheService: UserCacheService,
            receiptSyncService: SubscriptionService
    ): ReceiptCheckManager {
        // Because SubscriptionService is unscoped, this manager holds its own instance, separate
        // from the ones given to the two user auth handlers.
        return ReceiptCheckManagerImpl(
            moduleConfiguration,
            userInfoService,
            userCacheService,
            receiptSyncService
        )
    }

    /**
     * [SubscriptionService] implementation
     */
    @Provides
    fun subscriptionService(
        subscriptionAPIService: ReceiptRepository,
        userInfoService: InternalUserInfoService,
        userLoginService: AuthService2,
        transactionService: TransactionService,
        transactionObserver: TransactionObserver,
        moduleConfiguration: ModuleConfiguration,
        errorBuilder: ErrorBuilder
    ) : SubscriptionService {
        // Depends on AuthService2, so building a SubscriptionService also builds the whole login
        // chain beneath it; userSession and internalUserAuthService in turn depend on this.
        return SubscriptionServiceImpl(
            subscriptionAPIService,
            userInfoService,
            userLoginService,
            transactionService,
            transactionObserver,
            moduleConfiguration,
            errorBuilder
        )
    }

    /**
     * [SilentLoginManager] implementation
     */
    @Provides
    fun silentLoginManager(
            moduleConfiguration: ModuleConfiguration,
            userLoginService: AuthService2,
            userCacheService: UserCacheService
    ): SilentLoginManager {
        // Built only from configuration, the login service and the user cache, without the
        // credentials or API services that the auth handlers take directly.
        return SilentLoginManagerImpl(
            moduleConfiguration,
            userLoginService,
            userCacheService
        )
    }

    /**
     * GoogleSignInManager is the import alias of login.GoogleSignInConfig, a different type from
     * the app.analytics2.GoogleSignInConfig given to moduleConfiguration. This one is built
     * directly from the GoogleSignInClient and UserInfoService.
     */
    @Provides
    fun googleSignInManager(
        googleSignInClient: GoogleSignInClient,
        userInfoService: UserInfoService
    ): GoogleSignInManager {
        return GoogleSignInManager(
            googleSignInClient,
            userInfoService
        )
    }

    @Provides
    fun accountManager(context: Context): AccountManager {
        // AccountManager.get returns the system account manager for this context, and
        // accountService wraps it as AccountService.
        return AccountManager.get(context)
    }

    /**
     * [UserAuthApiService] implementation.
     */
    @Provides
    fun userAuthApiService(
        moduleConfiguration: ModuleConfiguration,
        userAPINetworkService: AuthService,
        cookieManager: CookieManager2,
        errorBuilder: ErrorBuilder
    ): UserAuthApiService =
            UserAuthRepository(
                moduleConfiguration,
                userAPINetworkService,
                cookieManager,
                errorBuilder
            )

    /**
     * [SocialApiService] implementation
     */
    @Provides
    fun userSsoApiService(
        moduleConfiguration: ModuleConfiguration,
        userAPINetworkService: AuthService,
        errorBuilder: ErrorBuilder
    ): SocialApiService =
            UserSsoApiServiceImpl(
                moduleConfiguration,
                userAPINetworkService,
                errorBuilder
            )

    /**
     * [UserCacheService] implementation
     */
    @Provides
    fun userCacheService(
        moduleConfiguration: ModuleConfiguration,
        @Named("UserDefaultPreferences") sharedPreferences: SharedPreferences,
        cacheUserInfoJsonMapper: CacheUserInfoJsonMapper,
        aecLegacyUserInfosService: AecLegacyUserInfosService
    ): UserCacheService =
            UserInfoPreferences(
                moduleConfiguration,
                sharedPreferences,
                cacheUserInfoJsonMapper,
                aecLegacyUserInfosService
            )

    /**
     * [UserCredentialsService] implementation
     */
    @Provides
    fun userCredentialsService(
        accountService: AccountService,
        configuration: ModuleConfiguration,
        aecLegacyUserInfosService: AecLegacyUserInfosService,
        errorBuilder: ErrorBuilder
    ): UserCredentialsService =
            UserInfoSyncService(
                accountService,
                configuration,
                aecLegacyUserInfosService,
                errorBuilder
            )

    /**
     * [AuthService2] implementation
     */
    @Provides
    fun userLoginService(
        internalUserInfoService: InternalUserInfoService,
        userCredentialsService: UserCredentialsService,
        userCacheService: UserCacheService,
        userAuthAPIService: UserAuthApiService,
        errorBuilder: ErrorBuilder,
        moduleConfiguration: ModuleConfiguration,
        analytics: Analytics
    ): AuthService2 {
        // This is the hub of the chain. It takes InternalUserInfoService, UserCredentialsService,
        // UserCacheService and UserAuthApiService from providers in this module, so every service
        // that injects AuthService2 pulls in all of them as well.
        return UserLoginServiceImpl(
            internalUserInfoService,
            userCredentialsService,
            userCacheService,
            userAuthAPIService,
            errorBuilder,
            moduleConfiguration,
            analytics
        )
    }

    @Provides
    @Named("UserDefaultPreferences")
    fun userDefaultPreferences(context: Context): SharedPreferences {
        // Android hands back the same SharedPreferences object for this file name within a
        // process, so every UserInfoPreferences built by userCacheService shares one store.
        return context.getSharedPreferences(USER_DEFAULT_PREFERENCES, Context.MODE_PRIVATE)
    }

    /**
     * [InternalUserInfoService] implementation
     */
    @Provides
    fun userDetailsService(
        moduleConfiguration: ModuleConfiguration,
        userCacheService: UserCacheService,
        analytics: Analytics
    ): InternalUserInfoService =
            UserSessionManager(moduleConfiguration, userCacheService, analytics)

    internal companion object {
        // Becomes the value of accountType and therefore of the "accountType" qualifier passed to
        // AndroidAccountStore.
        private const val ACCOUNT_TYPE = "com.fenrabex.account"
        private const val USER_DEFAULT_PREFERENCES = "FenrabexUserDefaultPreferences"
    }

    /**
     * Backs FavoritesService without storing anything. Updates and registered observers are
     * ignored, so no observer is ever told of a change.
     */
    private class ArticleSelectionActionsImpl(private val errorBuilder: ErrorBuilder) :
        FavoritesService {
        override fun updateSelection(id: String) {
            // No op
        }

        // Nothing is ever added to the selections here (adding always fails)
        override fun isFavorite(id: String): Boolean = false

        override fun addObserver(observer: SelectionObserver) {
            // No op
        }

        /**
         * Builds a GenericAppError with code 13, the given ErrorBuilder and a map with two
         * entries: a user-facing message saying the article could not be removed from the
         * selections, and a null underlying-error entry.
         */
        override fun removeFromSelections(): Result2.Failure<*> = Result2.Failure(
            GenericAppError(
                errorBuilder, 13, hashMapOf(
                    Pair("title_key", "Impossible de retirer l’article de vos sélections."),
                    Pair("lmd_error_underlying_error_key", null)
                )
            )
        )

        /**
         * Works like removeFromSelections, but with code 12 and the message for a failed addition.
         * The declared Failure return type means neither call can hand back a Success.
         */
        override fun addToSelections(): Result2.Failure<*> = Result2.Failure(
            GenericAppError(
                errorBuilder, 12, hashMapOf(
                    Pair("title_key", "Impossible d’ajouter l’article dans vos sélections."),
                    Pair("lmd_error_underlying_error_key", null)
                )
            )
        )

        // Nothing is ever kept in the selections here: there is nothing to bring in line
        override suspend fun syncFavorites(): Result2<errors.ServiceError, Unit> = Result2.Success(Unit)

    }

    private class ErrorHandlerImpl(private val errorBuilder: ErrorBuilder) : ErrorHandler

}
