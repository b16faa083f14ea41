package errors

import app.advertising.error.ErrorDomain

class LmdErrorDomain : ErrorDomain()
