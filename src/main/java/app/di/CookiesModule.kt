/*
 * Assembles cookie handling for Dagger. A CookieSynchronizer combines a migration service, a
 * cookie cache backed by SharedPreferences and a cookie jar. The cache is built from the named
 * cookie preferences and a list mapper, and the migration service receives AccountManager,
 * AccountService and a cache. Because the providers are unscoped, the synchronizer and the
 * migration service each get their own CookiesCacheStore, yet both sit on the same preferences
 * file.
 */
package app.di

import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import app.account2.AccountService
import app.advertising.error.ErrorBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Named
import net.melbetec.AccountCookieMigrationService
import net.melbetec.CookieJarService
import net.melbetec.CookieJarStore
import net.melbetec.CookieListMapper
import net.melbetec.CookieManager2
import net.melbetec.CookieMigrationService
import net.melbetec.CookieSynchronizer
import net.melbetec.CookiesCache
import net.melbetec.CookiesCacheStore
import net.melbetec.impl.CookieListMapperImpl

@Module
class CookiesModule {

    @Provides
    fun provideCookieJar(): CookieJarService = CookieJarStore()

    @Provides
    fun provideCookieListMapper(): CookieListMapper = CookieListMapperImpl()

    /**
     * Named arguments bind each dependency to its CookieSynchronizer parameter.
     */
    @Provides
    fun provideCookieManager(
        cookieMigrationService: CookieMigrationService,
        cookiesCacheService: CookiesCache,
        cookieJarService: CookieJarService,
        errorBuilder: ErrorBuilder,
    ): CookieManager2 = CookieSynchronizer(
        cookieMigrationService = cookieMigrationService,
        cookiesCacheService = cookiesCacheService,
        cookieJarService = cookieJarService,
        errorBuilder = errorBuilder,
    )

    @Provides
    fun provideCookieMigrationService(
        accountManager: AccountManager,
        accountService: AccountService,
        cookiesCacheService: CookiesCache,
    ): CookieMigrationService =
        AccountCookieMigrationService(
            accountManager = accountManager,
            accountService = accountService,
            cookiesCacheService = cookiesCacheService,
        )

    @Provides
    fun provideCookiesCacheService(
        @Named("CookiesPreferences") cookieSharedPreferences: SharedPreferences,
        fenrabexCookieListMapper: CookieListMapper,
    ): CookiesCache = CookiesCacheStore(cookieSharedPreferences, fenrabexCookieListMapper)

    /**
     * getSharedPreferences returns the same object for the same name within a process, so every
     * CookiesCacheStore built here shares this file's state.
     */
    @Provides
    @Named("CookiesPreferences")
    fun provideCookiesPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("cookies_preferences", Context.MODE_PRIVATE)
}
