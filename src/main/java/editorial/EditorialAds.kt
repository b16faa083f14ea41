package editorial

/** Told when an interstitial ad has been shown, so that the screen below it can refresh. */
typealias AdsObserver = () -> Unit

/** The interstitial ads of the editorial screens. */
interface EditorialAds {

    fun addObserver(observer: AdsObserver)

    fun removeObserver(observer: AdsObserver)

    /** Shows the interstitial ad, then opens the pending scheme. */
    fun refreshScheme()
}
