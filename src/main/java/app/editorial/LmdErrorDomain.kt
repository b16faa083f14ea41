/*
 * An ErrorDomain subclass with no members or arguments of its own.
 */
package app.editorial

import app.advertising.error.ErrorDomain

class LmdErrorDomain : ErrorDomain()
