/*
 * Turns a user-info JSON object into an APIUserInfo by reading it whole into a map and pulling
 * each field out by key through MapAccessor. fromJson returns null when the value is not an object
 * or has no id. Other fields stay null when they are absent, apart from a few normalisations and
 * defaults applied along the way.
 */
package app.user2

import app.json.adapters.StreamFilterAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import json.MapAccessor

/**
 * Moshi JsonAdapter for APIUserInfo
 */
class APIUserInfoJsonAdapter : JsonAdapter<APIUserInfo>() {

    companion object {
        /**
         * A single StreamFilterAdapterFactory instance is kept on the companion, so every caller
         * of this adapter refers to the same object.
         */
        val SHARED_FACTORY = StreamFilterAdapterFactory(1)
    }

    override fun fromJson(reader: JsonReader): APIUserInfo? {
        // readJsonValue consumes the whole next value as maps, lists, strings, doubles, booleans
        // or null. Anything other than an object, such as an array or a JSON null, makes the
        // result null. The cast does not check the map's key or value types.
        val userInfo = reader.readJsonValue() as? Map<String, Any> ?: return null

            val id = MapAccessor.getNullableString("id", userInfo)
            val email = MapAccessor.getNullableString("mail", userInfo)
            val firstName = MapAccessor.getNullableString("firstname", userInfo)
            val lastName = MapAccessor.getNullableString("name", userInfo)
            val countryCode = MapAccessor.getNullableString("country_code", userInfo)
            val postalCode = MapAccessor.getNullableString("postal_code", userInfo)
            val isBetaTester = MapAccessor.getBoolean("beta_tester", userInfo)
            val isBetaTesterTTS = MapAccessor.getBoolean("beta_tester_tts", userInfo)
            val cappingEnabled = MapAccessor.getBoolean("capping", userInfo)
            val cappingMode = MapAccessor.getNullableString("capping_mode", userInfo)
            val cappingTolerance = MapAccessor.getInt("capping_tolerance", userInfo)
            // Two key spellings are accepted, and "webview_infos" is read only when the
            // "webview_info" lookup gives null.
            val webviewInfo = MapAccessor.getMap("webview_info", userInfo) ?: MapAccessor.getMap("webview_infos", userInfo)
            val analyticsInfo = MapAccessor.getMap("analytics_info", userInfo)
            val servicesAsList = MapAccessor.getList("services", userInfo)
            // Services are kept only when every element is a String, so ["a", 1] yields null
            // rather than ["a"]. An empty list passes the check and stays an empty list.
            val services = if (servicesAsList != null && servicesAsList.all { it is String }) {
                servicesAsList as List<String>
            } else {
                null
            }

            val magentoIdRaw = MapAccessor.getString("magento_id", userInfo)
            // An empty or "0" magento_id is treated as absent, so only other values reach
            // APIUserInfo.
            val magentoId = if (magentoIdRaw == "" || magentoIdRaw == "0") {
                null
            } else {
                magentoIdRaw
            }

            val productCode = MapAccessor.getNullableString("product_code", userInfo)
            val selectionCode = MapAccessor.getNullableString("selection_code", userInfo)
            val isStudent = MapAccessor.getBoolean("is_student", userInfo)
            val isPromoOffer = MapAccessor.getBoolean("promo_offer", userInfo)
            val isBeneficiary = MapAccessor.getBoolean("is_beneficiary", userInfo)
            val subscriptionApp = MapAccessor.getNullableString("subscription_app", userInfo)
            val subscriptionDevice = MapAccessor.getNullableString("subscription_device", userInfo)
            val subscriptionSource = MapAccessor.getNullableString("subscription_source", userInfo)
            val subscriptionCardExpirationDate = MapAccessor.getDate("expiry_date", userInfo)
            val subscriptionOrderDate = MapAccessor.getDate("order_date", userInfo)
            val subscriptionBeginDate = MapAccessor.getDate("begin_date", userInfo)
            val subscriptionEndDate = MapAccessor.getDate("end_date", userInfo)
            val subscriptionRangeDays = MapAccessor.getInt("subscription_range_days", userInfo)
            val drupalId = MapAccessor.getString("drupal_id", userInfo)
            val canalId = MapAccessor.getNullableString("canal_id", userInfo)
            // user_category may arrive as text or as a number. "7" gives 7, and because Moshi
            // reads JSON numbers as Double, 7.9 gives 7 by truncation. A non-numeric string such
            // as "abc" throws NumberFormatException, which is caught, so the field becomes null
            // instead of failing the whole parse.
            val userCategory = try {
                when(val v = userInfo["user_category"]) {
                    is String -> v.toInt()
                    is Number -> v.toInt()
                    else -> null
                }
            } catch (e: Exception) {
                null
            }
            val userClass = MapAccessor.getNullableString("user_class", userInfo)
            // A null ghost flag becomes false when the object is built below.
            val ghost = MapAccessor.getBoolean("ghost", userInfo)
            // A null remaining_quota likewise becomes 0 at construction, whereas
            // max_offered_articles is passed through and may stay null.
            val remainingQuota = MapAccessor.getInt("remaining_quota", userInfo)
            val maxOfferedArticles = MapAccessor.getInt("max_offered_articles", userInfo)
            val twipeToken = MapAccessor.getNullableString("twipe_token", userInfo)

            // id is the only required field. Without it the whole result is null, even if every
            // other key is present.
            return if (id != null) {
                APIUserInfo(
                    id = id,
                    email = email,
                    firstName = firstName,
                    lastName = lastName,
                    countryCode = countryCode,
                    postalCode = postalCode,
                    isBetaTester = isBetaTester,
                    isBetaTesterTTS = isBetaTesterTTS,
                    cappingEnabled = cappingEnabled,
                    cappingMode = cappingMode,
                    cappingTolerance = cappingTolerance,
                    webviewInfo = webviewInfo,
                    analyticsInfo = analyticsInfo,
                    services = services,
                    magentoId = magentoId,
                    productCode = productCode,
                    selectionCode = selectionCode,
                    isStudent = isStudent,
                    isPromoOffer = isPromoOffer,
                    isBeneficiary = isBeneficiary,
                    subscriptionApp = subscriptionApp,
                    subscriptionDevice = subscriptionDevice,
                    subscriptionSource = subscriptionSource,
                    subscriptionCardExpirationDate = subscriptionCardExpirationDate,
                    subscriptionOrderDate = subscriptionOrderDate,
                    subscriptionBeginDate = subscriptionBeginDate,
                    subscriptionEndDate = subscriptionEndDate,
                    subscriptionRangeDays = subscriptionRangeDays,
                    drupalId = drupalId,
                    canalId = canalId,
                    userCategory = userCategory,
                    userClass = userClass,
                    ghost = ghost ?: false,
                    remainingQuota = remainingQuota ?: 0,
                    maxOfferedArticles = maxOfferedArticles,
                    twipeToken = twipeToken
                )
            } else {
                null
            }
    }

    override fun toJson(writer: JsonWriter, userInfo: APIUserInfo?) {
        // Not implemented
    }
}
