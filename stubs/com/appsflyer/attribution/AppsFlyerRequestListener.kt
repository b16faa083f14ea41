// Stand-in for the AppsFlyer SDK, which no registry serves: written from its callers in this project.
package com.appsflyer.attribution

/** Told whether a request of the SDK (the launch sent by start) was received or why it failed. */
interface AppsFlyerRequestListener {

    fun onSuccess()

    fun onError(code: Int, error: String)
}
