/*
 * Wires the notification and launch-source helpers. NotificationChannelsHelper, AppNavigator and
 * the configuration manager build the messaging manager that is exposed as ReaderNavigator, and
 * that in turn feeds AppLaunchSourceManager.
 */
package app.di

import android.content.Context
import app.deeplink.AppNavigator
import app.navigation.AvailabilityChecker
import app.navigation.NotificationChannelsHelper
import app.navigation.NotificationSettingsHelperImpl
import app.navigation.ReaderNavigator
import app.push.BatchMessagingManager
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.helper.AppLaunchSourceManager
import dagger.Module
import dagger.Provides
import fr.torralio.configuration.ConfManager

@Module
class NotificationModule {

    /**
     * Depends on provideMessagingHelper below, so Dagger constructs the messaging manager before
     * this one.
     */
    @Provides
    fun provideAppLaunchSourceManager(
        messagingHelper: ReaderNavigator,
    ): AppLaunchSourceManager = AppLaunchSourceManager(messagingHelper)

    @Provides
    fun provideMessagingHelper(
        notificationChannelsHelper: NotificationChannelsHelper,
        confManager: ConfManager<Conf>,
        appNavigator: AppNavigator,
    ): ReaderNavigator =
        BatchMessagingManager(notificationChannelsHelper, confManager, appNavigator)

    /**
     * AvailabilityChecker is bound to NotificationSettingsHelperImpl, which needs only the
     * Context.
     */
    @Provides
    fun provideNotificationSettingsHelper(context: Context): AvailabilityChecker =
        NotificationSettingsHelperImpl(context)

    @Provides
    fun provideNotificationChannelsHelper(context: Context): NotificationChannelsHelper =
        NotificationChannelsHelper(context)
}
