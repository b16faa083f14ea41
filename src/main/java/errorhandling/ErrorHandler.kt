package errorhandling

/** Handles the errors built by the ErrorBuilder; its implementation in UserModule overrides no member. */
interface ErrorHandler
