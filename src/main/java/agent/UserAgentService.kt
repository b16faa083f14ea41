package agent

/** Gives the user agent of the app's HTTP requests. */
interface UserAgentService {

    /**
     * The full value for the User-Agent header of the app's requests.
     */
    fun getUserAgent(): String

    /**
     * Records whether the user is premium; later getUserAgent results may reflect it.
     */
    fun setPremium(premium: Boolean)
}
