package network.client

/** Gives the A/B testing identifier of this installation. */
interface AbTestingIdProvider {

    /**
     * A non-null Int, so an implementation must always give a value.
     */
    fun getAbTestingId(): Int
}
