package error.embedded

/** An error of the app's own tasks: its code and what went wrong. */
data class ErrorModel(val code: Int, val message: String)
