package providers

/** Gives the address, title, body and format of the support e-mail. */
interface SupportInfoProvider {

    fun getSupportEmailTitle(): String?

    fun getSupportEmailBody(): String?

    fun getSupportEmailFormat(): String?

    fun getSupportEmailAddress(): String
}
