/*
 * Extension properties that read one side of a Result2 and yield null when the value holds the
 * other case.
 */
package app.result

val <FAILURE, SUCCESS> Result2<FAILURE, SUCCESS>.successOrNull: SUCCESS?
    get() = when (this) {
        is Result2.Success -> data
        is Result2.Failure -> null
    }

val <FAILURE, SUCCESS> Result2<FAILURE, SUCCESS>.failureOrNull: FAILURE?
    get() = when (this) {
        is Result2.Success -> null
        is Result2.Failure -> error
    }
