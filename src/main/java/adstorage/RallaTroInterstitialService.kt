package adstorage

import editorial.AdsObserver

/** Keeps track of the RallaTro interstitials shown. */
interface RallaTroInterstitialService {

    /** Told when the RallaTro ad screen is closed. */
    fun onAdClosed()

    fun addObserver(observer: AdsObserver)

    fun removeObserver(observer: AdsObserver)

    /** Shows the interstitial ad, then runs [onDone] once it is closed (at once when there is none). */
    fun showInterstitial(onDone: () -> Unit)
}
