package app.error

internal object ErrorConstants {

    val domain = ErrorDomain()
    val errorCode = ErrorIdentifier("E")
}
