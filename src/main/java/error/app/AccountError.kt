/*
 * Turns failed account, login and subscription operations into AccountError values in the user
 * domain, each with a numeric code and a userInfo map holding a title, an optional message, flags
 * and the underlying error. Factory methods that inspect server codes check a ResponseError code
 * before asking errorBuilder about the network, except canalConnectError, which checks the network
 * first. Otherwise an unavailable network yields a connection message and anything else a
 * title-only error under the same code. Where isAlternate is taken, it picks a code ten higher,
 * such as 32 instead of 22. Every error registers itself with errorBuilder on construction.
 */
package error.app

import app.advertising.error.LmdError as AppError
import app.advertising.error.ErrorBuilder
import app.advertising.error.ResponseError

/**
 * Passes the user error domain up to the superclass, so every AccountError carries the same domain
 * whatever its code.
 */
class AccountError(errorBuilder: ErrorBuilder, code: Int, userInfo: HashMap<String, Any?>) : AppError(errorBuilder, UserErrorDomains.domain, code, userInfo) {
    init {
        // This init block runs after the superclass constructor has already received userInfo, so
        // the identifier key is added to the caller's map afterwards; registration follows once
        // the instance is fully built.
        userInfo["domain_identifier_key"] = UserErrorDomains.domainIdentifier
        errorBuilder.register(this)
    }

    /**
     * Stateless factories: each call constructs exactly one new AccountError, which registers
     * itself through init, with nothing cached or reused between calls.
     */
    object AccountErrorFactory {

        // Connecting a CANAL account failed (code 192).
        fun canalConnectError(errorBuilder: ErrorBuilder, underlyingError: AppError?): AccountError {
            // The network test comes first here, so while offline even server code 125 gets the
            // connection message rather than the subscription message; all three branches share
            // code 192.
            return if (errorBuilder.isNetworkUnavailable()) {
                AccountError(
                    errorBuilder,
                    192,
                    hashMapOf(
                        "title_key" to "Impossible de connecter votre compte CANAL",
                        "message_key" to "Il est impossible de vous connecter avec CANAL pour le moment car la requête a échoué. Veuillez vérifier votre connexion Internet et réessayer.",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            } else {
                // A null underlyingError fails the is-check and falls to the title-only branch;
                // only code 125 adds the subscription message and sets both flag keys to true.
                if (underlyingError is ResponseError && underlyingError.code == 125) {
                    AccountError(
                        errorBuilder,
                        192, hashMapOf(
                            "title_key" to "Impossible de créer le compte",
                            "message_key" to "Vous devez être abonné à CANAL Intégral ou Ciné Séries pour accéder aux contenus réservés aux abonnés Lumina.",
                            "lmd_error_code_includes_underlying_error" to true,
                            "lmd_error_message_ommits_readable_identifier" to true,
                            "lmd_error_underlying_error_key" to underlyingError
                        )
                    )
                } else {
                    // Reached for any other response code, for a non-response error or for null;
                    // the map has no message_key, only the title and the underlying error.
                    AccountError(
                        errorBuilder,
                        192,
                        hashMapOf(
                            "title_key" to "Impossible de connecter votre compte CANAL",
                            "lmd_error_underlying_error_key" to underlyingError
                        )
                    )
                }
            }
        }

        // Connecting a CANAL account failed (code 190).
        fun canalConnectFailure(errorBuilder: ErrorBuilder, underlyingError: AppError?): AccountError {
            // Uses the same offline message as canalConnectError but code 190, and never looks at
            // the underlying error, so a ResponseError of any code ends in one of these two
            // branches.
            if (errorBuilder.isNetworkUnavailable()) {
                return AccountError(
                    errorBuilder, 190,
                    hashMapOf(
                        "title_key" to "Impossible de connecter votre compte CANAL",
                        "message_key" to "Il est impossible de vous connecter avec CANAL pour le moment car la requête a échoué. Veuillez vérifier votre connexion Internet et réessayer.",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            }
            // Online fallback keeps code 190 and stores only the title and the underlying error.
            return AccountError(
                errorBuilder, 190,
                hashMapOf(
                    "title_key" to "Impossible de connecter votre compte CANAL",
                    "lmd_error_underlying_error_key" to underlyingError
                )
            )
        }

        // Email login failed; known server codes get a specific message.
        fun emailLoginError(errorBuilder: ErrorBuilder, isAlternate: Boolean, underlyingError: AppError?): AccountError {
            // Server codes are matched before the network test, so an email, account or password
            // problem reported by the server keeps its specific code even while offline. The when
            // has no else branch, so any other code, a non-response error or null continues to the
            // network check below.
            if (underlyingError is ResponseError) {
                when (underlyingError.code) {
                    // Worked example: code 10315 gives 22 with isAlternate false and 32 with it
                    // true, and both flag keys are set to true.
                    10315 -> return AccountError(
                        errorBuilder,
                        if (isAlternate) 32 else 22,
                        hashMapOf(
                            "title_key" to "Erreur d’authentification",
                            "message_key" to "L’adresse email que vous avez saisie n’est pas une adresse email valide. Une adresse email ne doit pas comporter d’espaces et doit contenir le caractère '@'.",
                            "lmd_error_code_includes_underlying_error" to true,
                            "lmd_error_message_ommits_readable_identifier" to true,
                            "lmd_error_underlying_error_key" to underlyingError
                        )
                    )

                    // Code 10312 yields 23, or 33 when isAlternate, with the message that no
                    // existing account matches the email.
                    10312 -> {
                        errorBuilder.appName()
                        errorBuilder.appName()
                        return AccountError(
                            errorBuilder,
                            if (isAlternate) 33 else 23,
                            hashMapOf(
                                "title_key" to "Erreur d’authentification",
                                "message_key" to "L’adresse email saisie ne correspond à aucun compte Lumina existant. Si vous n’avez pas encore de compte, veuillez utiliser l’écran d’inscription.",
                                "lmd_error_code_includes_underlying_error" to true,
                                "lmd_error_message_ommits_readable_identifier" to true,
                                "lmd_error_underlying_error_key" to underlyingError
                            )
                        )
                    }

                    // Code 10313 yields 25, or 35 when isAlternate, with the incorrect-password
                    // message.
                    10313 -> return AccountError(
                        errorBuilder,
                        if (isAlternate) 35 else 25,
                        hashMapOf(
                            "title_key" to "Erreur d’authentification",
                            "message_key" to "Le mot de passe saisi est incorrect.",
                            "lmd_error_code_includes_underlying_error" to true,
                            "lmd_error_message_ommits_readable_identifier" to true,
                            "lmd_error_underlying_error_key" to underlyingError
                        )
                    )
                }
            }
            // The offline and online fallbacks share codes 20 and 30; only the presence of
            // message_key tells them apart.
            if (errorBuilder.isNetworkUnavailable()) {
                return AccountError(
                    errorBuilder, if (isAlternate) 30 else 20,
                    hashMapOf(
                        "title_key" to "Erreur d’authentification",
                        "message_key" to "Impossible de vous authentifier car la requête a échoué. Veuillez vérifier votre connexion Internet et réessayer.",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            }
            // Online fallback uses the same code as above but has no message_key.
            return AccountError(
                errorBuilder, if (isAlternate) 30 else 20,
                hashMapOf(
                    "title_key" to "Erreur d’authentification",
                    "lmd_error_underlying_error_key" to underlyingError
                )
            )
        }

        // Account creation through a Google account failed.
        fun googleAccountError(errorBuilder: ErrorBuilder, underlyingError: AppError?): AccountError {
            // Only server code 10402 is special-cased and yields 164; everything else, including
            // null, yields 160.
            if (underlyingError is ResponseError && underlyingError.code == 10402) {
                // The map starts with the title, and the also block adds the message, one flag and
                // the underlying error; unlike the email paths, the second flag key is not set
                // here.
                return AccountError(
                    errorBuilder, 164, hashMapOf<String, Any?>(
                        "title_key" to "Impossible de créer le compte"
                    ).also {
                        errorBuilder.appName()
                        errorBuilder.appName()
                        it["message_key"] =
                            "Vous avez déjà créé un compte Lumina avec l’adresse email de votre compte Google, veuillez utiliser votre mot de passe pour vous connecter."
                        it["lmd_error_code_includes_underlying_error"] = true
                        it["lmd_error_underlying_error_key"] = underlyingError
                    }
                )
            } else {
                // Non-matching cases split only on network availability, and both keep code 160.
                return if (errorBuilder.isNetworkUnavailable()) {
                    AccountError(
                        errorBuilder, 160, hashMapOf(
                            "title_key" to "Impossible de créer le compte",
                            "message_key" to "Votre compte n’a pas pu être créé car la requête a échoué. Veuillez vérifier votre connexion Internet et réessayer.",
                            "lmd_error_underlying_error_key" to underlyingError
                        )
                    )
                } else {
                    AccountError(
                        errorBuilder, 160, hashMapOf(
                            "title_key" to "Impossible de créer le compte",
                            "lmd_error_underlying_error_key" to underlyingError
                        )
                    )
                }
            }
        }

        // Account creation with email failed; known server codes get a specific message.
        fun accountCreationError(errorBuilder: ErrorBuilder, underlyingError: AppError?): AccountError {
            // There is no isAlternate here, so codes are fixed: 10404 gives 12, 10402 gives 13,
            // and any other case, including null, falls through to 10.
            if (underlyingError is ResponseError) {
                when (underlyingError.code) {

                    10404 -> return AccountError(
                        errorBuilder, 12, hashMapOf(
                            "title_key" to "Impossible de créer le compte",
                            "message_key" to "L’adresse email que vous avez saisie n’est pas une adresse email valide. Une adresse email ne doit pas comporter d’espaces et doit contenir le caractère '@'.",
                            "lmd_error_code_includes_underlying_error" to true,
                            "lmd_error_message_ommits_readable_identifier" to true,
                            "lmd_error_underlying_error_key" to underlyingError

                        )
                    )
                    // The same server code 10402 that googleAccountError maps to 164 maps to 13
                    // here, with the email-already-used message.
                    10402 -> return AccountError(
                        errorBuilder, 13, hashMapOf(
                            "title_key" to "Impossible de créer le compte",
                            "message_key" to "Cette adresse email est déjà utilisée. Si vous avez déjà créé un compte avec cette adresse, veuillez utiliser l’écran de connexion. Sinon, veuillez en choisir une autre.",
                            "lmd_error_code_includes_underlying_error" to true,
                            "lmd_error_message_ommits_readable_identifier" to true,
                            "lmd_error_underlying_error_key" to underlyingError

                        )
                    )
                }
            }
            // The offline fallback, code 10, carries the connection message; the online fallback
            // below keeps code 10 with no message.
            if (errorBuilder.isNetworkUnavailable()) {
                return AccountError(
                    errorBuilder, 10,
                    hashMapOf(
                        "title_key" to "Impossible de créer le compte",
                        "message_key" to "Votre compte n’a pas pu être créé car la requête a échoué. Veuillez vérifier votre connexion Internet et réessayer.",
                        "lmd_error_underlying_error_key" to underlyingError

                    )
                )
            }
            return AccountError(
                errorBuilder, 10,
                hashMapOf(
                    "title_key" to "Impossible de créer le compte",
                    "lmd_error_underlying_error_key" to underlyingError
                )
            )
        }

        // Authentication failed; known server codes get their own error code.
        fun authenticationError(errorBuilder: ErrorBuilder, isAlternate: Boolean, underlyingError: AppError?): AccountError {
            // Matches the same server codes as emailLoginError but maps them differently and adds
            // no message_key, only the title and one flag; for example 10313 gives 173 here (183
            // when isAlternate) but 25 in emailLoginError.
            if (underlyingError is ResponseError) {
                when (underlyingError.code) {
                    10315 -> return AccountError(
                        errorBuilder, if (isAlternate) 182 else 172,
                        hashMapOf(
                            "title_key" to "Erreur d’authentification",
                            "lmd_error_code_includes_underlying_error" to true,
                            "lmd_error_underlying_error_key" to underlyingError
                        )
                    )
                    10313 -> return AccountError(
                        errorBuilder, if (isAlternate) 183 else 173,
                        hashMapOf(
                            "title_key" to "Erreur d’authentification",
                            "lmd_error_code_includes_underlying_error" to true,
                            "lmd_error_underlying_error_key" to underlyingError
                        )
                    )
                    10312 -> return AccountError(
                        errorBuilder, if (isAlternate) 184 else 174,
                        hashMapOf(
                            "title_key" to "Erreur d’authentification",
                            "lmd_error_code_includes_underlying_error" to true,
                            "lmd_error_underlying_error_key" to underlyingError
                        )
                    )
                }
            }
            // Any other code, a non-response error or null reaches here and gets 170, or 180 when
            // isAlternate; the connection message is added only when offline.
            return if (errorBuilder.isNetworkUnavailable()) {
                AccountError(
                    errorBuilder, if (isAlternate) 180 else 170,
                    hashMapOf(
                        "title_key" to "Erreur d’authentification",
                        "message_key" to "Impossible de vous authentifier car la requête a échoué. Veuillez vérifier votre connexion Internet et réessayer.",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            } else {
                AccountError(
                    errorBuilder, if (isAlternate) 180 else 170,
                    hashMapOf(
                        "title_key" to "Erreur d’authentification",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            }
        }

        // Fetching the subscription information failed.
        fun subscriptionInfoError(errorBuilder: ErrorBuilder, isAlternate: Boolean, underlyingError: AppError?): AccountError {
            // No server code is checked: only the network state decides the message, and the code
            // is 110 or 120 in both cases.
            return if (errorBuilder.isNetworkUnavailable()) {
                AccountError(
                    errorBuilder, if (isAlternate) 120 else 110,
                    hashMapOf(
                        "title_key" to "Impossible de récupérer les informations de l’abonnement",
                        "message_key" to "Il est impossible de récupérer l‘état de l‘abonnement pour le moment car la requête a échoué. Veuillez vérifier votre connexion Internet et réessayer.",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            } else {
                AccountError(
                    errorBuilder, if (isAlternate) 120 else 110,
                    hashMapOf(
                        "title_key" to "Impossible de récupérer les informations de l’abonnement",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            }
        }

        // Login failed (codes 200 / 210).
        fun loginError(errorBuilder: ErrorBuilder, isAlternate: Boolean, underlyingError: AppError?): AccountError {
            // Same shape as subscriptionInfoError with codes 200 and 210, so a ResponseError of
            // any code is treated like any other failure.
            return if (errorBuilder.isNetworkUnavailable()) {
                AccountError(
                    errorBuilder, if (isAlternate) 210 else 200,
                    hashMapOf(
                        "title_key" to "Erreur d’authentification",
                        "message_key" to "Impossible de vous authentifier car la requête a échoué. Veuillez vérifier votre connexion Internet et réessayer.",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            } else {
                AccountError(
                    errorBuilder, if (isAlternate) 210 else 200,
                    hashMapOf(
                        "title_key" to "Erreur d’authentification",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            }
        }

        // Finalizing the subscription failed; code 10132 means it belongs to another account.
        fun subscriptionFinalizeError(errorBuilder: ErrorBuilder, isAlternate: Boolean, underlyingError: AppError?): AccountError {
            // Server code 10132 is checked before the network, so it yields 131 or 141 even
            // offline; only one flag key is set, as in authenticationError.
            return if (underlyingError is ResponseError && underlyingError.code == 10132) {
                AccountError(
                    errorBuilder,
                    if (isAlternate) 141 else 131,
                    hashMapOf(
                        "title_key" to "Impossible de finaliser l’abonnement",
                        "message_key" to "Votre abonnement est déjà associé à un autre compte.",
                        "lmd_error_code_includes_underlying_error" to true,
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            } else {
                // Every other case, null included, uses 130, or 140 when isAlternate, and differs
                // only in whether the connection message is present.
                if (errorBuilder.isNetworkUnavailable()) {
                    AccountError(
                        errorBuilder,
                        if (isAlternate) 140 else 130,
                        hashMapOf(
                            "title_key" to "Impossible de finaliser l’abonnement",
                            "message_key" to "Il est impossible de finaliser votre abonnement pour le moment car la requête a échoué. Veuillez vérifier votre connexion Internet et réessayer.",
                            "lmd_error_underlying_error_key" to underlyingError
                        )
                    )
                } else {
                    AccountError(
                        errorBuilder,
                        if (isAlternate) 140 else 130,
                        hashMapOf(
                            "title_key" to "Impossible de finaliser l’abonnement",
                            "lmd_error_underlying_error_key" to underlyingError
                        )
                    )
                }
            }
        }
    }
}
