package app.services

import app.cmp.service.CmpService
import javax.inject.Inject
import editorial.ArticleConfiguration

class CmpConsentManager @Inject constructor(
    private val cmpService: CmpService
) : ArticleConfiguration {
    override fun getParameters(): Map<String, Any> {
        return cmpService.getParameters()
    }

    override fun observeConsent(consentObserver: CmpObserver) {
        cmpService.observeConsent(consentObserver)
    }

    override fun setParameters(parameters: HashMap<String, Any>) {
        cmpService.setParameters(parameters)
    }
}
