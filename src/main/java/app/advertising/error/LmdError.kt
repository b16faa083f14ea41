/*
 * Base error that keeps the builder, domain, numeric code and user-info map, and turns them into
 * text for users. getUserMessage and getFallbackMessage use what j0_2 returns for this error and
 * fall back to fixed French texts when that is null. Subclasses may override getCode and
 * getUserInfo to change what these methods read.
 */
package app.advertising.error

import com.android.billingclient.api.j0_2

abstract class LmdError(
    @JvmField val errorBuilder: ErrorBuilder,
    @JvmField val domain: ErrorDomain,
    @JvmField val code: Int,
    @JvmField val userInfo: Map<String, Any?>
) {
    open fun getCode(): String {
        return code.toString()
    }

    open fun getUserInfo(): Map<String, Any?> {
        return userInfo
    }

    /**
     * Built during base construction, so supportEmail is called before any subclass init block
     * runs.
     */
    @JvmField
    val defaultMessage = "Une erreur inattendue s’est produite. Veuillez réessayer ultérieurement ou contacter le service client à l’adresse ${errorBuilder.supportEmail()}"
    @JvmField
    val defaultMessageWithCode = "Une erreur inattendue s’est produite. Veuillez réessayer ultérieurement ou contacter le service client à l’adresse ${errorBuilder.supportEmail()} en indiquant le code d’erreur ci-dessous."

    // Message d'erreur affiché à l'utilisateur final
    fun getUserMessage(): String {
        // Only a stored true omits the identifier. An absent key, false or a non-Boolean value
        // appends it, giving "<message> [<identifier>]".
        val ommitsIdentifier = getUserInfo()["lmd_error_message_ommits_readable_identifier"] as? Boolean
        return if (ommitsIdentifier == true) {
            j0_2.b(this) ?: defaultMessage
        } else {
            (j0_2.b(this) ?: defaultMessageWithCode) + " " + "[${getIdentifier()}]"
        }
    }

    fun getIdentifier(): String {
        return j0_2.c(this)
    }

    fun getFallbackMessage(): String {
        return j0_2.d(this) ?: "Une erreur s’est produite"
    }
}
