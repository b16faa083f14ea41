/*
 * Routes the editorial article consent calls to CmpService. Reads return its consent data, consent
 * observers are registered on it, and parameter updates are passed on to it.
 */
package app.services

import app.cmp.service.CmpService
import javax.inject.Inject
import editorial.ArticleConfiguration
import editorial.CmpObserver

class CmpConsentManager @Inject constructor(
    private val cmpService: CmpService
) : ArticleConfiguration {
    override fun getParameters(): Map<String, Any?> {
        return cmpService.getConsentData()
    }

    override fun observeConsent(consentObserver: CmpObserver) {
        cmpService.addConsentObserver(consentObserver)
    }

    /**
     * Builds a new HashMap with a nullable value type from the caller's map, which is the form
     * updateConsent takes.
     */
    override fun setParameters(parameters: HashMap<String, Any>) {
        cmpService.updateConsent(HashMap<String, Any?>(parameters))
    }
}
