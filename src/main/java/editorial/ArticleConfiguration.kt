package editorial

/** Gives the article module its parameters and the consent changes. */
interface ArticleConfiguration {

    fun getParameters(): Map<String, Any?>

    fun observeConsent(consentObserver: CmpObserver)

    fun setParameters(parameters: HashMap<String, Any>)
}
