/*
 * An ErrorDomain subtype that declares nothing beyond its own type.
 */
package error.app

import app.advertising.error.ErrorDomain

class UserErrorDomain : ErrorDomain()
