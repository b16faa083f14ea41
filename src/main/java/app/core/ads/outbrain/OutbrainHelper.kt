package app.core.ads.outbrain

// Written from its caller (the old FenrabexApplication): sets up Outbrain with the conf's partner key.
interface OutbrainHelper {
    fun setPartnerKey(partnerKey: String?)
}
