package adstorage

/** Keeps track of the RallaTro interstitials shown. */
interface RallaTroInterstitialService {

    /** Told when the RallaTro ad screen is closed. */
    fun onAdClosed()
}
