/*
 * Adds no members to ErrorDomain, only a distinct subtype.
 */
package error.app

import app.advertising.error.ErrorDomain

class CredentialsErrorDomain : ErrorDomain()
