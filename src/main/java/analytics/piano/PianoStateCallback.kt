package analytics.piano

import analytics.payload.PayloadBuilder

// Hands the received payload builder over to the owning provider.
class PianoStateCallback(val owner: PianoAnalyticsProvider) : (PayloadBuilder) -> Unit {
    override fun invoke(payloadBuilder: PayloadBuilder) {
        this.owner.launchSource = payloadBuilder
    }
}
