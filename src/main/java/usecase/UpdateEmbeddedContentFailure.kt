package usecase

/** Why a refresh of the embedded contents did not complete. */
sealed class UpdateEmbeddedContentFailure {

    /** [count] contents failed to refresh and must be tried again. */
    data class NeedRetry(val count: Int) : UpdateEmbeddedContentFailure()
}
