/*
 * Defines the closed set of row models that the program lists switch on: channels, smart blocks
 * and broadcasts. Each subtype writes its own toString, hashCode and equals over all its stored
 * fields in declaration order, so two instances with equal fields compare equal and hash alike.
 * BroadcastUiModel also exposes isOnAir, which is computed from the clock on every read and left
 * out of equality and hashing.
 */
package ptv.ui

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.ptv.smart.PTVRallaTroData
import time.Clock.currentTimeMillis
import java.util.Date

/**
 * Being sealed, every subtype is known at compile time, so is-chains and when over these models
 * can cover all cases; the item renderers still keep an else branch.
 */
sealed class ListItemUiModel {

    class ChannelUiModel : ListItemUiModel {
        val id: String
        val title: String?
        val illustration: ReusableIllustrationConfiguration?

        constructor(
            id: String,
            title: String?,
            illustration: ReusableIllustrationConfiguration?
        ) {
            this.id = id
            this.title = title
            this.illustration = illustration
        }

        override fun toString(): String {
            return "ChannelUiModel(id=" + id + ", title=" + title + ", illustration=" + illustration + ")"
        }

        override fun hashCode(): Int {
            // Combines id, then title and illustration, with the multiplier 31, counting a null as
            // 0; these are the same three fields that equals compares.
            return (id.hashCode() * 31 + (title?.hashCode() ?: 0)) * 31 + (illustration?.hashCode() ?: 0)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ChannelUiModel) {
                return false
            }
            // Fields are compared one by one, and the first difference returns false; title and
            // illustration may both be null and then count as equal.
            return if (id != other.id) false else if (title != other.title) false else illustration == other.illustration
        }
    }

    class SmartUiModel : ListItemUiModel {
        /**
         * Equality and hashing delegate entirely to this value, so two smart models are equal
         * exactly when their data objects are.
         */
        val rallaTroData: PTVRallaTroData

        constructor(rallaTroData: PTVRallaTroData) {
            this.rallaTroData = rallaTroData
        }

        override fun toString(): String {
            return "SmartUiModel(rallaTroData=" + rallaTroData + ")"
        }

        override fun hashCode(): Int {
            return rallaTroData.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return if (other !is SmartUiModel) false else rallaTroData == other.rallaTroData
        }
    }

    class BroadcastUiModel : ListItemUiModel {
        val id: String
        val broadcastTitle: String
        val broadcastTypeId: String?
        val broadcastTypeTitle: String?
        val deeplink: String?
        val startDate: Date?
        val endDate: Date?
        val rating: Int?
        val hasRating: Boolean
        val isInedit: Boolean
        val isReplay: Boolean
        val isLive: Boolean
        val broadcastIllustration: ReusableIllustrationConfiguration?
        val flagsLight: List<ReusableIllustrationConfiguration>?
        val flagsFull: List<ReusableIllustrationConfiguration>?
        val channelUiModel: ChannelUiModel?

        // true while the current time lies after the start and not after the end
        val isOnAir: Boolean
            get() {
                // The clock is read on each access, so the result can change between reads of the
                // same instance.
                val timeInMillis: Long = currentTimeMillis()
                // Start is exclusive and end inclusive, and a missing date gives false; endDate!!
                // is reached only after the null check has short-circuited. Example: with start
                // 1000 ms and end 2000 ms, the result is false at 1000, true at 1500 and 2000, and
                // false at 2001.
                return (if (startDate == null) {
                    false
                } else if (endDate == null) {
                    false
                } else timeInMillis > startDate.time) && timeInMillis <= endDate!!.time
            }

        constructor(
            id: String,
            broadcastTitle: String,
            broadcastTypeId: String?,
            broadcastTypeTitle: String?,
            deeplink: String?,
            startDate: Date?,
            endDate: Date?,
            rating: Int?,
            hasRating: Boolean,
            isInedit: Boolean,
            isReplay: Boolean,
            isLive: Boolean,
            broadcastIllustration: ReusableIllustrationConfiguration?,
            flagsLight: ArrayList<ReusableIllustrationConfiguration>?,
            flagsFull: ArrayList<ReusableIllustrationConfiguration>?,
            channelUiModel: ChannelUiModel?
        ) {
            this.id = id
            this.broadcastTitle = broadcastTitle
            this.broadcastTypeId = broadcastTypeId
            this.broadcastTypeTitle = broadcastTypeTitle
            this.deeplink = deeplink
            this.startDate = startDate
            this.endDate = endDate
            this.rating = rating
            this.hasRating = hasRating
            this.isInedit = isInedit
            this.isReplay = isReplay
            this.isLive = isLive
            this.broadcastIllustration = broadcastIllustration
            // The lists are stored as passed, not copied, so changing them afterwards changes this
            // model's equality and hash.
            this.flagsLight = flagsLight
            this.flagsFull = flagsFull
            this.channelUiModel = channelUiModel
        }

        override fun toString(): String {
            return "BroadcastUiModel(id=" + id + ", broadcastTitle=" + broadcastTitle + ", broadcastTypeId=" + broadcastTypeId + ", broadcastTypeTitle=" + broadcastTypeTitle + ", deeplink=" + deeplink + ", startDate=" + startDate + ", endDate=" + endDate + ", rating=" + rating + ", hasRating=" + hasRating + ", isInedit=" + isInedit + ", isReplay=" + isReplay + ", isLive=" + isLive + ", broadcastIllustration=" + broadcastIllustration + ", flagsLight=" + flagsLight + ", flagsFull=" + flagsFull + ", channelUiModel=" + channelUiModel + ")"
        }

        override fun hashCode(): Int {
            // Folds every stored field into the hash in declaration order with the multiplier 31.
            // Nullable fields add 0 when null and Booleans add 1 or 0, which keeps the hash
            // consistent with equals.
            var result = id.hashCode()
            result = result * 31 + broadcastTitle.hashCode()
            result = result * 31 + (broadcastTypeId?.hashCode() ?: 0)
            result = result * 31 + (broadcastTypeTitle?.hashCode() ?: 0)
            result = result * 31 + (deeplink?.hashCode() ?: 0)
            result = result * 31 + (startDate?.hashCode() ?: 0)
            result = result * 31 + (endDate?.hashCode() ?: 0)
            result = result * 31 + (rating?.hashCode() ?: 0)
            result = result * 31 + (if (hasRating) 1 else 0)
            result = result * 31 + (if (isInedit) 1 else 0)
            result = result * 31 + (if (isReplay) 1 else 0)
            result = result * 31 + (if (isLive) 1 else 0)
            result = result * 31 + (broadcastIllustration?.hashCode() ?: 0)
            // Null and empty flag lists are distinct: null adds 0 here and compares unequal to an
            // empty list in equals, so the mapper's choice between them matters.
            result = result * 31 + (flagsLight?.hashCode() ?: 0)
            result = result * 31 + (flagsFull?.hashCode() ?: 0)
            result = result * 31 + (channelUiModel?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BroadcastUiModel) {
                return false
            }
            // Compares the same fields as hashCode, in the same order, and stops at the first
            // mismatch. Date and List use their own value equality, so lists must match element by
            // element in order.
            return if (id != other.id) false else if (broadcastTitle != other.broadcastTitle) false else if (broadcastTypeId != other.broadcastTypeId) false else if (broadcastTypeTitle != other.broadcastTypeTitle) false else if (deeplink != other.deeplink) false else if (startDate != other.startDate) false else if (endDate != other.endDate) false else if (rating != other.rating) false else if (hasRating != other.hasRating) false else if (isInedit != other.isInedit) false else if (isReplay != other.isReplay) false else if (isLive != other.isLive) false else if (broadcastIllustration != other.broadcastIllustration) false else if (flagsLight != other.flagsLight) false else if (flagsFull != other.flagsFull) false else channelUiModel == other.channelUiModel
        }
    }
}
