/*
 * Pairs an optional integer period with an optional remaining string.
 */
package app.billing

data class SubscriptionPeriod(val period: Int?, val remainingStringToParse: String?)
