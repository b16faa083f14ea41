package handlers

/** The Canal+ single sign-on steps the main activity runs. */
interface SsoActions {

    fun handleCanalLogin(parameters: Map<String, String>)

    fun resetSsoState()

    fun openCanalSsoLogin()
}
