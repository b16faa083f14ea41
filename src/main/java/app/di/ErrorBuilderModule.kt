/*
 * Provides the app's ErrorBuilder. Its implementation answers questions about the network, the
 * support contact and the app name, and it reports errors to analytics and the log. The support
 * email comes from the current configuration, with a string resource as fallback.
 */
package app.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import analytics.tags.ErrorAnalyticsEvent
import analytics2.Analytics
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import logging.Logger
import com.fenrabex.fr.R
import com.fenrabex.fr.features.configuration.model.Conf
import dagger.Module
import dagger.Provides
import fr.torralio.configuration.ConfManager

@Module
class ErrorBuilderModule {

    @Provides
    fun provideErrorBuilder(
        context: Context,
        confManager: ConfManager<Conf>,
        analytics: Analytics,
    ): ErrorBuilder = ErrorBuilderImpl(context, confManager, analytics)

    class ErrorBuilderImpl(
        private val context: Context,
        private val confManager: ConfManager<Conf>,
        private val analytics: Analytics,
    ) : ErrorBuilder {

        override fun onErrorShown() {
        }

        override fun onErrorDismissed() {
        }

        // The network counts as available only when an active network exists and uses Wi-Fi Aware,
        // cellular, Wi-Fi, Ethernet or VPN transport. A missing ConnectivityManager, no active
        // network, or any other transport such as Bluetooth returns true.
        override fun isNetworkUnavailable(): Boolean {
            val connectivityService = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetworkCapabilities = connectivityService?.let {
                connectivityService.getNetworkCapabilities(connectivityService.activeNetwork)
            }

            val isNetworkAvailable = activeNetworkCapabilities != null &&
                (
                    activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) ||
                        activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                )

            return !isNetworkAvailable
        }

        override fun getSupportEmailAddress(): String {
            // The configuration is read again on each call, so a changed configuration is picked
            // up without rebuilding this object.
            val configurationEmail = confManager.getCurrentConf().clientSupport?.emailAddress
            return configurationEmail ?: context.getString(R.string.support_email)
        }

        override fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

        override fun reportError(lmdError: LmdError) {
            // Only a Boolean true under this userInfo key suppresses reporting. If the key is
            // missing or holds any other type, the safe cast fails and the error is still tracked.
            val isOptOut = lmdError.userInfo["lmd_error_opt_out_of_analytics_tracking"] as? Boolean
            if (isOptOut == true) {
                return
            }

            val errorEvent = ErrorAnalyticsEvent(lmdError)

            analytics.trackEvent(errorEvent, null)

            // Because of the early return above, opted-out errors skip this log line as well as
            // analytics.
            Logger.log("${lmdError.code} ${lmdError.getUserMessage()}")
        }
    }
}
