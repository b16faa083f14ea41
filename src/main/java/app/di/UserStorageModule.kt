/*
 * Provides the legacy user-info service as a SharedPrefsUserInfoStore over the preferences
 * qualified "UserSharedPreferences", together with the ErrorBuilder.
 */
package app.di

import android.content.SharedPreferences
import app.advertising.error.ErrorBuilder
import app.analytics2.SharedPrefsUserInfoStore
import app.legacyuserinfo.AecLegacyUserInfosService
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class UserStorageModule {

    @Provides
    fun provideUserStorage(
        @Named("UserSharedPreferences") sharedPreferences: SharedPreferences,
        errorBuilder: ErrorBuilder,
    ): AecLegacyUserInfosService = SharedPrefsUserInfoStore(sharedPreferences, errorBuilder)
}
