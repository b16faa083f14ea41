package lib.core.cache.domain.model

import java.util.Date

/** A cached value, valid for an interval after its date. */
interface Cacheable {

    /**
     * The date may be null, so valid() must give an answer without a date to count from.
     */
    val date: Date?

    val premium: Boolean

    val successInterval: Long

    val failureInterval: Long

    fun valid(): Boolean

    val hash: String
}
