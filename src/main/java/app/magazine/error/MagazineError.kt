/*
 * Builds magazine-domain errors that tag their user info with a domain identifier and register
 * themselves with the ErrorBuilder on construction. The factory supplies fixed codes and French
 * messages for download failures.
 */
package app.magazine.error

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError

class MagazineError(errorBuilder: ErrorBuilder, code: Int, userInfo: HashMap<String, Any?>) : LmdError(errorBuilder, MagazineErrorDomains.magazineDomain, code, userInfo) {
    init {
        // Writes into the caller's map, so the HashMap passed in itself gains this key.
        userInfo["domain_identifier_key"] = MagazineErrorDomains.mzDomain
        errorBuilder.register(this)
    }

    object MagazineErrorFactory {
        fun magazineDownloadError(errorBuilder: ErrorBuilder) = MagazineError(errorBuilder, 20, hashMapOf("message_key" to "Une erreur s’est produite lors du téléchargement du magazine.", "lmd_error_underlying_error_key" to null))
        fun multipleDownloadsError(errorBuilder: ErrorBuilder) = MagazineError(errorBuilder, 11, hashMapOf("title_key" to "Téléchargments multiples", "message_key" to "Veuillez attendre la finalisation de l’ensemble des téléchargments entamés.", "lmd_error_underlying_error_key" to null))
    }
}
