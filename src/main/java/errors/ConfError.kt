package errors

/**
 * Error raised while loading the configuration or its embedded contents.
 */
open class ConfError {

    /**
     * Loading an embedded content (or the configuration itself) failed.
     *
     * @param errorCode the error code of the failure (an HTTP status or an internal code).
     * @param message a description of the failure.
     * @param exception the exception that caused the failure.
     * @param category the code of the step that failed.
     */
    open class EmbeddedFailure(
        val errorCode: Int? = null,
        val message: String? = null,
        val exception: Throwable? = null,
        val category: Int? = null,
    ) : ConfError() {

        constructor(exception: Throwable) : this(errorCode = null, exception = exception)

        constructor(errorCode: Int, cause: Throwable?) : this(errorCode = errorCode, exception = cause)

        override fun toString(): String =
            "EmbeddedFailure(errorCode=$errorCode, message=$message, exception=$exception, category=$category)"
    }

    /** No network connection to fetch the configuration. */
    class NoConnection : ConfError()

    /** An embedded content could not be loaded for an unknown reason. */
    class UnknownEmbeddedError : ConfError()
}
