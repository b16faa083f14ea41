/*
 * Turns Play Billing ProductDetails into nested string-keyed maps. toSubscriptionMap filters
 * wrappers by product id and passes each match to toProductMap. toProductMap picks one offer by
 * tag, records that offer's phases by role, and lists every offer with its phases through
 * toPhaseMap. toPhaseMap splits an ISO-8601 period into year, month, week and day counts with
 * parsePeriodUnit, and annualises the price with priceWithCurrency. The object holds no state.
 */
package app.billing

import crash.CrashReporter
import com.android.billingclient.api.ProductDetails
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.roundToInt

object ProductDetailsMapper {
    /**
     * A null productIds keeps nothing and returns an empty map. A NullPointerException anywhere in
     * the mapping is reported to CrashReporter and turns the whole result into null rather than a
     * partial map.
     */
    fun toSubscriptionMap(productDetailsList: Iterable<ProductDetailsWrapper>, productIds: HashSet<String>?): HashMap<String, Any>? {
        val result = HashMap<String, Any>()
        return try {
            for (productDetails in productDetailsList) {
                val id = productDetails.productDetails.productId
                if (productIds != null && productIds.contains(id)) {
                    result[id] = toProductMap(productDetails)
                }
            }
            result
        } catch (e: NullPointerException) {
            CrashReporter.recordException(e)
            null
        }

    }

    fun toProductMap(wrapper: ProductDetailsWrapper): HashMap<String?, Any?> {
        val data = HashMap<String?, Any?>()
        val productDetails = wrapper.productDetails
        data["product_id"] = productDetails.productId
        data["title"] = productDetails.name
        data["description"] = productDetails.description

        val offerDetails = productDetails.subscriptionOfferDetails
        // Selection keeps the first entry in list order that carries one of the offer tags, or,
        // failing that, has no offerId and carries one of the plan tags; later entries never
        // replace it.
        var offer: ProductDetails.SubscriptionOfferDetails? = null
        if (offerDetails != null) {
            for (offerDetail in offerDetails) {
                for (tag in wrapper.backwardCompatibleOfferTags) {
                    if (offer == null && offerDetail.offerTags.contains(tag)) {
                        offer = offerDetail
                    }
                }

                if (offer == null) {
                    for (tag in wrapper.backwardCompatiblePlanTags) {
                        if (offerDetail.offerId == null && offerDetail.offerTags.contains(tag)) {
                            offer = offerDetail
                        }
                    }
                }
            }
        }

        if (offer != null) {
            val pricingPhases = offer.pricingPhases
            val phaseList = pricingPhases?.pricingPhaseList
            if (phaseList != null) {
                for (phase in phaseList) {
                    val recurrenceMode = phase.recurrenceMode
                    // The recurrenceMode 1 phase becomes subscription, a zero-priced other phase
                    // becomes free_trial, and the first priced other phase becomes introductory;
                    // later matches overwrite only the first two. For example, [free P1W, 0.99 P1M
                    // x3, 9.99 P1M recurring] fills all three keys.
                    if (recurrenceMode == 1) {
                        data["subscription"] = toPhaseMap(phase)
                    }
                    val priceAmount = phase.priceAmountMicros
                    if (priceAmount == 0L && recurrenceMode != 1) {
                        data["free_trial"] = toPhaseMap(phase)
                    }
                    if (priceAmount != 0L && recurrenceMode != 1 && data["introductory"] == null) {
                        data["introductory"] = toPhaseMap(phase)
                    }
                }
            }
        }

        var subscriptions: Any? = null
        if (offerDetails != null) {
            val subscriptionOffers = ArrayList<Any?>()
            subscriptions = subscriptionOffers
            for (offerDetail in offerDetails) {
                val offerData = HashMap<String?, Any?>()
                offerData["plan_id"] = offerDetail.basePlanId
                offerData["offer_id"] = offerDetail.offerId
                offerData["tags"] = offerDetail.offerTags
                offerData["token"] = offerDetail.offerToken
                val pricingPhases = offerDetail.pricingPhases
                val phaseList = ArrayList<Any?>()
                for (phase in pricingPhases.pricingPhaseList) {
                    phaseList.add(toPhaseMap(phase))
                }
                offerData["phases"] = phaseList
                subscriptionOffers.add(offerData)
            }
        }

        // With no subscriptionOfferDetails the key holds the string "null", not a null value.
        if (subscriptions == null) {
            subscriptions = "null"
        }
        data["subscriptions"] = subscriptions
        return data
    }

    /**
     * Computes price x monthsPerPeriod / numberOfPeriods, using the multipliers 1, 12, 52 or 365
     * passed by toPhaseMap; for example, 9.99 every P3M gives 9.99 x 12 / 3 = 39.96. The result is
     * rounded to two decimals and formatted in the default locale with the given ISO currency.
     */
    fun priceWithCurrency(price: Double, iso: String, monthsPerPeriod: Long, numberOfPeriods: Int): Pair<Double, String> {
        var yearlyPrice = price * monthsPerPeriod / numberOfPeriods
        try {
            yearlyPrice = (yearlyPrice * Math.pow(10.0, 2.0)).roundToInt() / Math.pow(10.0, 2.0)
        } catch (ignored: Exception) {
        }

        val currency = Currency.getInstance(iso)
        val nf = NumberFormat.getCurrencyInstance()
        nf.currency = currency
        val localizedPrice = nf.format(yearlyPrice)
        return yearlyPrice to localizedPrice
    }

    /**
     * Reads the count before unit and returns it with the text after it, so unit "Y" on "1Y6M"
     * gives (1, "6M"). A missing unit gives (null, null), so the caller keeps its string; an
     * unparsable count gives (0, null).
     */
    fun parsePeriodUnit(unit: String, rest: String): SubscriptionPeriod {
        return try {
            if (rest.contains(unit)) {
                val split = rest.split(unit).toTypedArray()
                val years = split[0].toInt()
                var remaining: String? = null
                if (split.size > 1) {
                    remaining = split[1]
                }
                SubscriptionPeriod(years, remaining)
            } else {
                SubscriptionPeriod(null, null)
            }
        } catch (e: Exception) {
            SubscriptionPeriod(0, null)
        }

    }

    fun toPhaseMap(pricingPhaseSubsOfferDetail: ProductDetails.PricingPhase): HashMap<String?, Any?> {
        val data = HashMap<String?, Any?>()
        data["number_of_periods"] = pricingPhaseSubsOfferDetail.billingCycleCount

        // Micros are divided as a Float, so 9,990,000 becomes 9.989999771118164 as a Double. The
        // rounding below restores 9.99 for price, but the yearly values start from the unrounded
        // figure.
        var price = (pricingPhaseSubsOfferDetail.priceAmountMicros / 1000000.0f).toDouble()
        val isoPeriod = pricingPhaseSubsOfferDetail.billingPeriod
        // Drops the leading P of the ISO-8601 period, so "P1Y" becomes "1Y".
        var restPeriod = isoPeriod.substring(1, isoPeriod.length)

        val info = HashMap<String?, Any?>()

        val years = parsePeriodUnit("Y", restPeriod)
        if (years.period != null) {
            info["year"] = years.period
        }
        // Each unit consumes its part, so the next search sees only the rest; when the unit is
        // absent the string is left unchanged.
        restPeriod = years.remainingStringToParse ?: restPeriod

        val months = parsePeriodUnit("M", restPeriod)
        if (months.period != null) {
            info["month"] = months.period
        }
        restPeriod = months.remainingStringToParse ?: restPeriod

        val weeks = parsePeriodUnit("W", restPeriod)
        if (weeks.period != null) {
            info["week"] = weeks.period
        }
        restPeriod = weeks.remainingStringToParse ?: restPeriod

        val days = parsePeriodUnit("D", restPeriod)
        if (days.period != null) {
            info["day"] = days.period
        }

        data["period"] = info
        val iso = pricingPhaseSubsOfferDetail.priceCurrencyCode

        // Units are checked in the order year, month, week, day, and each match overwrites
        // yearly_price, so the last unit present decides it. The count is passed as
        // numberOfPeriods, so P2W gives price x 52 / 2.
        if (info["year"] != null) {
            val yearlyPrice = priceWithCurrency(price.toDouble(), iso, 1, info["year"] as Int)
            data["yearly_price"] = yearlyPrice.first
            data["yearly_localized_price"] = yearlyPrice.second
        }

        if (info["month"] != null) {
            val yearlyPrice = priceWithCurrency(price.toDouble(), iso, 12, info["month"] as Int)
            data["yearly_price"] = yearlyPrice.first
            data["yearly_localized_price"] = yearlyPrice.second
        }

        if (info["week"] != null) {
            val yearlyPrice = priceWithCurrency(price.toDouble(), iso, 52, info["week"] as Int)
            data["yearly_price"] = yearlyPrice.first
            data["yearly_localized_price"] = yearlyPrice.second
        }

        if (info["day"] != null) {
            val yearlyPrice = priceWithCurrency(price.toDouble(), iso, 365, info["day"] as Int)
            data["yearly_price"] = yearlyPrice.first
            data["yearly_localized_price"] = yearlyPrice.second
        }

        data["iso_period"] = isoPeriod
        try {
            price = (price * Math.pow(10.0, 2.0)).roundToInt() / Math.pow(10.0, 2.0)
        } catch (ignored: Exception) {
        }

        data["price"] = price.toDouble()
        // A free phase is formatted locally from the Long 0 in the phase currency; priced phases
        // use the Billing library's formattedPrice string.
        if (pricingPhaseSubsOfferDetail.priceAmountMicros == 0L) {
            val currency = Currency.getInstance(pricingPhaseSubsOfferDetail.priceCurrencyCode)
            val nf = NumberFormat.getCurrencyInstance()
            nf.currency = currency

            data["localized_price"] = nf.format(pricingPhaseSubsOfferDetail.priceAmountMicros)
        } else {
            data["localized_price"] = pricingPhaseSubsOfferDetail.formattedPrice
        }
        data["currency_code"] = pricingPhaseSubsOfferDetail.priceCurrencyCode
        // The codes follow the Billing library's RecurrenceMode constants, where 1 is infinite and
        // 2 finite recurring.
        when (pricingPhaseSubsOfferDetail.recurrenceMode) {
            1 -> data["recurrence_mode"] = "infinite"
            2 -> data["recurrence_mode"] = "finite"
            else -> data["recurrence_mode"] = "none"
        }
        return data
    }
}
