/*
 * Reads the support email fields from the current conf's clientSupport section on every call.
 * Title, body and format are null when the section or the field is missing.
 */
package support

import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import providers.SupportInfoProvider
import javax.inject.Inject

class SupportEmailProvider @Inject constructor(
    private val confManager: ConfManager<Conf>,
) : SupportInfoProvider {
    override fun getSupportEmailTitle(): String? {
        return confManager.getCurrentConf().clientSupport?.emailTitle
    }

    override fun getSupportEmailBody(): String? {
        return confManager.getCurrentConf().clientSupport?.emailBody
    }

    override fun getSupportEmailFormat(): String? {
        return confManager.getCurrentConf().clientSupport?.emailFormat
    }

    /**
     * Only the address is non-null: when clientSupport or its emailAddress is absent, the built-in
     * address is returned.
     */
    override fun getSupportEmailAddress(): String {
        return confManager.getCurrentConf().clientSupport?.emailAddress
            ?: "support@contact.example"
    }
}
