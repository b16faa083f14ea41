package app.rating

/** Tells what the device has installed. */
interface ContextService {

    fun isPackageInstalled(appId: String): Boolean
}
