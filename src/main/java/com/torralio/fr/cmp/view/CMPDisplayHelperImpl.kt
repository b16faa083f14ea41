/*
 * Shows the consent prompt when CmpService says it is due, and opens the consent preferences
 * through GartetroCMP. showCmp starts the service if needed, tracks the display through the
 * analytics callback, then asks for consent. showConsentPreferences first checks connectivity and
 * shows an offline dialog instead when none is found.
 */
package com.torralio.fr.cmp.view

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AlertDialog
import com.gartetro.iab.GartetroCMP
import com.torralio.fr.cmp.CmpModuleConfiguration
import com.torralio.fr.cmp.CmpService
import common.modules.cmp.presentation.display.CmpDisplayHelper
import common.modules.network.core.handler.AnalyticsDefaults
import shared.utils.view.ext.AppUtils

class CMPDisplayHelperImpl(
        val cmpService: CmpService,
        val moduleConfiguration: CmpModuleConfiguration,
        val networkHandler: AnalyticsDefaults) : CmpDisplayHelper {

    /**
     * Returns true only when the prompt was requested, so callers can tell whether the consent
     * flow was launched.
     */
    override fun showCmp(activity: Activity): Boolean {
        // An unstarted service is logged as an error but is not fatal; it is started before
        // shouldShowCMP is queried.
        if (!cmpService.isStarted) {
            AppUtils.logError(Throwable("The cmp service is not started"))
            cmpService.start()
        }

        return if (cmpService.shouldShowCMP()) {
            moduleConfiguration?.analyticsCallback?.trackCMPDisplay()
            GartetroCMP.askConsent(activity)
            true
        } else {
            false
        }
    }

    override fun showConsentPreferences(activity: Activity) {
        val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        // Newer API levels check the active network's transports, older ones fall back to NetworkInfo
        val isConnected = if (AppUtils.isAtLeastMarshmallow()) {
            if (connectivityManager != null) {
                val networkCapabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Counts as connected only when the active network has one of these transports; a
                // null active network or null capabilities gives false.
                networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI_AWARE) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_VPN))
            } else {
                false
            }
        } else {
            // Treats a missing NetworkInfo as offline.
            AppUtils.getActiveNetworkInfo(activity)?.isConnected ?: false
        }

        // When offline, the dialog replaces the preferences screen, and its Ok button only
        // dismisses it.
        if (!isConnected) {
            AlertDialog.Builder(activity).run {
                setTitle("Erreur de connexion")
                setMessage(
                        "Votre appareil semble être hors ligne. Pour afficher cet écran, veuillez activer votre connexion Internet.")
                setCancelable(true)
                setPositiveButton("Ok") { _, _ -> }
            }.create().show()
        } else {
            GartetroCMP.editConsent(activity)
        }
    }
}
