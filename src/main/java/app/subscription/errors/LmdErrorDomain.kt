package app.subscription.errors

import app.advertising.error.ErrorDomain

/**
 * Carries no identifier, unlike StoreErrorDomain; its class alone names the domain.
 */
class LmdErrorDomain : ErrorDomain()
