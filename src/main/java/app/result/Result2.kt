/*
 * Two-case result type that holds either a failure error or success data.
 */
package app.result

sealed class Result2<out FAILURE, out SUCCESS> {

    data class Failure<out FAILURE>(val error: FAILURE) : Result2<FAILURE, Nothing>()

    data class Success<out SUCCESS>(val data: SUCCESS) : Result2<Nothing, SUCCESS>()
}
