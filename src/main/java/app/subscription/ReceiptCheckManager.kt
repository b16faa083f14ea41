package app.subscription

/** Checks the store receipt of the user while the app is in the foreground. */
interface ReceiptCheckManager {

    var launchedFromPush: Boolean

    fun start()
}
