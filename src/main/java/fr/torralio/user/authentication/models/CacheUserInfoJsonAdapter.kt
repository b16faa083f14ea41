/*
 * Converts CacheUserInfo to and from JSON through Moshi, using one delegate adapter per value type
 * that is resolved once from the given Moshi instance when this adapter is built. Reading walks
 * the object key by key, maps each name to an index through the options table, keeps every value
 * in a local and builds the object at the end. Only version, ghost and remainingQuota are tracked
 * in a bit mask. Whether all three were seen decides between the primary constructor and a
 * defaults constructor found by reflection, which is cached after the first lookup. Writing emits
 * every property in table order.
 */
package fr.torralio.user.authentication.models

import fr.torralio.user.subscription.model.ReceiptInfo
import java.lang.reflect.Constructor
import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Per-call parsing state lives in locals; constructorRef is the only field that changes after
 * construction.
 */
class CacheUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CacheUserInfo>() {
    /**
     * A name's position in this table is the number selectName returns and the branch fromJson
     * takes. Adding or reordering names therefore means updating the when branches, both
     * constructor calls and the mask bits together; names not listed here yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "loginMethod", "id", "email", "firstName", "lastName", "countryCode", "postalCode",
            "isBetaTester", "isBetaTesterTTS", "cappingEnabled", "cappingMode", "cappingTolerance",
            "webviewInfo", "analyticsInfo", "services", "magentoId", "productCode", "selectionCode",
            "isStudent", "isPromoOffer", "isBeneficiary", "subscriptionApp", "subscriptionDevice",
            "subscriptionSource", "subscriptionCardExpirationDate", "subscriptionOrderDate",
            "subscriptionBeginDate", "subscriptionEndDate", "subscriptionRangeDays", "fakeMagentoId",
            "receiptInfo", "updatedAt", "version", "drupalId", "canalId", "userCategory", "userClass",
            "ghost", "remainingQuota", "maxOfferedArticles", "twipeToken"
    )
    /**
     * Serves every nullable String property, not only loginMethod.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "loginMethod")
    /**
     * Boxed nullable Boolean adapter shared by the six optional flags: isBetaTester,
     * isBetaTesterTTS, cappingEnabled, isStudent, isPromoOffer and isBeneficiary. The non-null
     * ghost uses the primitive adapter below.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isBetaTester")
    /**
     * Boxed Int adapter for the four optional numbers: cappingTolerance, subscriptionRangeDays,
     * userCategory and maxOfferedArticles.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "cappingTolerance")
    /**
     * Reads webviewInfo and analyticsInfo. Values are typed Any, so nested content arrives as
     * whatever Moshi's generic object adapter builds; JSON numbers, for example, come back as
     * Double.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
            Types.newParameterizedType(
                    MutableMap::class.java, String::class.java, Any::class.java
            ),
            emptySet(), "webviewInfo")
    /**
     * String-list adapter for services; toJson copies the property into a MutableList to fit this
     * type.
     */
    private val listAdapter: JsonAdapter<MutableList<String>?> = moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "services")
    /**
     * Used for the four subscription dates and updatedAt; building this adapter fails unless the
     * Moshi instance can supply an adapter for java.util.Date.
     */
    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "subscriptionCardExpirationDate")
    /**
     * ReceiptInfo is resolved through the same Moshi instance, so its own adapter decides the
     * nested format.
     */
    private val receiptInfoAdapter: JsonAdapter<ReceiptInfo?> = moshi.adapter(
            ReceiptInfo::class.java, emptySet(), "receiptInfo")
    /**
     * Primitive int adapter for the non-null version and remainingQuota; fromJson still checks its
     * result for null before storing it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")
    /**
     * Primitive Boolean adapter, used only for the non-null ghost property.
     */
    private val booleanAdapter_novar: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "ghost")

    /**
     * Caches the defaults constructor found by reflection; it is set on the first fromJson call
     * that misses one of version, ghost or remainingQuota. Volatile makes a stored value visible
     * to other threads. Two threads may both do the lookup, and each stores an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CacheUserInfo>? = null

    /**
     * The capacity 35 is exactly the length of the resulting text,
     * GeneratedJsonAdapter(CacheUserInfo).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter").append('(').append("CacheUserInfo").append(')')
    }

    /**
     * Expects the reader at the start of a JSON object and consumes it through its end. Keys may
     * come in any order, absent keys leave their locals unchanged, and a repeated key overwrites
     * the earlier value.
     */
    override fun fromJson(reader: JsonReader): CacheUserInfo {
        var loginMethod: String? = null
        var id: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var countryCode: String? = null
        var postalCode: String? = null
        var isBetaTester: Boolean? = null
        var isBetaTesterTTS: Boolean? = null
        var cappingEnabled: Boolean? = null
        var cappingMode: String? = null
        var cappingTolerance: Int? = null
        var webviewInfo: Map<String, Any>? = null
        var analyticsInfo: Map<String, Any>? = null
        var services: MutableList<String>? = null
        var magentoId: String? = null
        var productCode: String? = null
        var selectionCode: String? = null
        var isStudent: Boolean? = null
        var isPromoOffer: Boolean? = null
        var isBeneficiary: Boolean? = null
        var subscriptionApp: String? = null
        var subscriptionDevice: String? = null
        var subscriptionSource: String? = null
        var subscriptionCardExpirationDate: Date? = null
        var subscriptionOrderDate: Date? = null
        var subscriptionBeginDate: Date? = null
        var subscriptionEndDate: Date? = null
        var subscriptionRangeDays: Int? = null
        var fakeMagentoId: String? = null
        var receiptInfo: ReceiptInfo? = null
        var updatedAt: Date? = null
        // Non-null properties start from placeholders. If the key is absent, its mask bit stays
        // set and the defaults constructor substitutes the declared default for the placeholder.
        var version: Int = 0
        var drupalId: String? = null
        var canalId: String? = null
        var userCategory: Int? = null
        var userClass: String? = null
        var ghost: Boolean = false
        var remainingQuota: Int = 0
        var maxOfferedArticles: Int? = null
        var twipeToken: String? = null
        // Default-value mask for parameters 32..40: a bit is cleared once its defaulted property is read.
        var mask = -1
        reader.beginObject()
        // Runs until the object's closing brace; each pass consumes exactly one name and its
        // value.
        while (reader.hasNext()) {
            // selectName consumes a listed name and returns its index; for an unknown name it
            // returns -1 and leaves the name for skipName.
            when (reader.selectName(options)) {
                0 -> loginMethod = stringAdapter.fromJson(reader)
                1 -> id = stringAdapter.fromJson(reader)
                2 -> email = stringAdapter.fromJson(reader)
                3 -> firstName = stringAdapter.fromJson(reader)
                4 -> lastName = stringAdapter.fromJson(reader)
                5 -> countryCode = stringAdapter.fromJson(reader)
                6 -> postalCode = stringAdapter.fromJson(reader)
                7 -> isBetaTester = booleanAdapter.fromJson(reader)
                8 -> isBetaTesterTTS = booleanAdapter.fromJson(reader)
                9 -> cappingEnabled = booleanAdapter.fromJson(reader)
                10 -> cappingMode = stringAdapter.fromJson(reader)
                11 -> cappingTolerance = integerAdapter.fromJson(reader)
                12 -> webviewInfo = mapAdapter.fromJson(reader)
                13 -> analyticsInfo = mapAdapter.fromJson(reader)
                14 -> services = listAdapter.fromJson(reader)
                15 -> magentoId = stringAdapter.fromJson(reader)
                16 -> productCode = stringAdapter.fromJson(reader)
                17 -> selectionCode = stringAdapter.fromJson(reader)
                18 -> isStudent = booleanAdapter.fromJson(reader)
                19 -> isPromoOffer = booleanAdapter.fromJson(reader)
                20 -> isBeneficiary = booleanAdapter.fromJson(reader)
                21 -> subscriptionApp = stringAdapter.fromJson(reader)
                22 -> subscriptionDevice = stringAdapter.fromJson(reader)
                23 -> subscriptionSource = stringAdapter.fromJson(reader)
                24 -> subscriptionCardExpirationDate = dateAdapter.fromJson(reader)
                25 -> subscriptionOrderDate = dateAdapter.fromJson(reader)
                26 -> subscriptionBeginDate = dateAdapter.fromJson(reader)
                27 -> subscriptionEndDate = dateAdapter.fromJson(reader)
                28 -> subscriptionRangeDays = integerAdapter.fromJson(reader)
                29 -> fakeMagentoId = stringAdapter.fromJson(reader)
                30 -> receiptInfo = receiptInfoAdapter.fromJson(reader)
                31 -> updatedAt = dateAdapter.fromJson(reader)
                // A JSON null for version is rejected with the error Util.unexpectedNull builds,
                // naming the property and the reader path, instead of storing a placeholder.
                32 -> {
                    version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "version", "version", reader
                    )
                    // Bit 0 stands for parameter 32, version. A bit's index is the parameter index
                    // minus 32, matching the second mask word passed to the defaults constructor.
                    mask = mask and 1.inv()
                }
                33 -> drupalId = stringAdapter.fromJson(reader)
                34 -> canalId = stringAdapter.fromJson(reader)
                35 -> userCategory = integerAdapter.fromJson(reader)
                36 -> userClass = stringAdapter.fromJson(reader)
                37 -> {
                    ghost = booleanAdapter_novar.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ghost", "ghost", reader
                    )
                    // 0x20 is bit 5, parameter 37 (ghost).
                    mask = mask and 0x20.inv()
                }
                38 -> {
                    remainingQuota = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "remainingQuota", "remainingQuota", reader
                    )
                    // 0x40 is bit 6, parameter 38 (remainingQuota); no other bit of the word is
                    // cleared in this loop.
                    mask = mask and 0x40.inv()
                }
                39 -> maxOfferedArticles = integerAdapter.fromJson(reader)
                40 -> twipeToken = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // parsing resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // Worked mask: starting from -1 and clearing bits 0, 5 and 6 (1 + 32 + 64) gives -98 only
        // when version, ghost and remainingQuota all appeared. With version and ghost but no
        // remainingQuota, the mask is -34 and the reflective branch runs.
        reader.endObject()
        // Every defaulted property was present: the primary constructor can be used.
        if (mask == -98) {
            // Direct call with every parsed value and no reflection; optional properties that were
            // absent are passed as null.
            return CacheUserInfo(
                    loginMethod = loginMethod,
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
                    fakeMagentoId = fakeMagentoId,
                    receiptInfo = receiptInfo,
                    updatedAt = updatedAt,
                    version = version,
                    drupalId = drupalId,
                    canalId = canalId,
                    userCategory = userCategory,
                    userClass = userClass,
                    ghost = ghost,
                    remainingQuota = remainingQuota,
                    maxOfferedArticles = maxOfferedArticles,
                    twipeToken = twipeToken
            )
        } else {
            // Otherwise the synthetic defaults constructor fills in the missing values.
            val localConstructor: Constructor<CacheUserInfo> = this.constructorRef
                    ?: CacheUserInfo::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            String::class.java,
                            Int::class.javaObjectType,
                            Map::class.java,
                            Map::class.java,
                            List::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Date::class.java,
                            Date::class.java,
                            Date::class.java,
                            Date::class.java,
                            Int::class.javaObjectType,
                            String::class.java,
                            ReceiptInfo::class.java,
                            Date::class.java,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            Int::class.javaObjectType,
                            String::class.java,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaObjectType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // getDeclaredConstructor above matches the synthetic defaults constructor by exact
            // parameter types and throws NoSuchMethodException if they differ. Those types are the
            // 41 property types, with primitive int and boolean for version, ghost and
            // remainingQuota, then two int mask words and the marker type. The arguments here must
            // follow the same order: the properties, -1 as the mask word for parameters 0 to 31,
            // mask for parameters 32 to 40, and null for the marker.
            return localConstructor.newInstance(
                    loginMethod,
                    id,
                    email,
                    firstName,
                    lastName,
                    countryCode,
                    postalCode,
                    isBetaTester,
                    isBetaTesterTTS,
                    cappingEnabled,
                    cappingMode,
                    cappingTolerance,
                    webviewInfo,
                    analyticsInfo,
                    services,
                    magentoId,
                    productCode,
                    selectionCode,
                    isStudent,
                    isPromoOffer,
                    isBeneficiary,
                    subscriptionApp,
                    subscriptionDevice,
                    subscriptionSource,
                    subscriptionCardExpirationDate,
                    subscriptionOrderDate,
                    subscriptionBeginDate,
                    subscriptionEndDate,
                    subscriptionRangeDays,
                    fakeMagentoId,
                    receiptInfo,
                    updatedAt,
                    version,
                    drupalId,
                    canalId,
                    userCategory,
                    userClass,
                    ghost,
                    remainingQuota,
                    maxOfferedArticles,
                    twipeToken,
                    -1,
                    mask,
                    null
            )
        }
    }

    /**
     * Writes one name per property in options-table order, so the output reads back through
     * fromJson; a null CacheUserInfo is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CacheUserInfo?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("loginMethod")
        // Null properties are still handed to their adapters; whether the name and a null value
        // reach the output depends on the writer's serializeNulls setting.
        stringAdapter.toJson(writer, value.loginMethod)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("postalCode")
        stringAdapter.toJson(writer, value.postalCode)
        writer.name("isBetaTester")
        booleanAdapter.toJson(writer, value.isBetaTester)
        writer.name("isBetaTesterTTS")
        booleanAdapter.toJson(writer, value.isBetaTesterTTS)
        writer.name("cappingEnabled")
        booleanAdapter.toJson(writer, value.cappingEnabled)
        writer.name("cappingMode")
        stringAdapter.toJson(writer, value.cappingMode)
        writer.name("cappingTolerance")
        integerAdapter.toJson(writer, value.cappingTolerance)
        writer.name("webviewInfo")
        mapAdapter.toJson(writer, value.webviewInfo)
        writer.name("analyticsInfo")
        mapAdapter.toJson(writer, value.analyticsInfo)
        writer.name("services")
        // toMutableList copies services into a new list so the value matches the MutableList type
        // of listAdapter.
        listAdapter.toJson(writer, value.services?.toMutableList())
        writer.name("magentoId")
        stringAdapter.toJson(writer, value.magentoId)
        writer.name("productCode")
        stringAdapter.toJson(writer, value.productCode)
        writer.name("selectionCode")
        stringAdapter.toJson(writer, value.selectionCode)
        writer.name("isStudent")
        booleanAdapter.toJson(writer, value.isStudent)
        writer.name("isPromoOffer")
        booleanAdapter.toJson(writer, value.isPromoOffer)
        writer.name("isBeneficiary")
        booleanAdapter.toJson(writer, value.isBeneficiary)
        writer.name("subscriptionApp")
        stringAdapter.toJson(writer, value.subscriptionApp)
        writer.name("subscriptionDevice")
        stringAdapter.toJson(writer, value.subscriptionDevice)
        writer.name("subscriptionSource")
        stringAdapter.toJson(writer, value.subscriptionSource)
        writer.name("subscriptionCardExpirationDate")
        dateAdapter.toJson(writer, value.subscriptionCardExpirationDate)
        writer.name("subscriptionOrderDate")
        dateAdapter.toJson(writer, value.subscriptionOrderDate)
        writer.name("subscriptionBeginDate")
        dateAdapter.toJson(writer, value.subscriptionBeginDate)
        writer.name("subscriptionEndDate")
        dateAdapter.toJson(writer, value.subscriptionEndDate)
        writer.name("subscriptionRangeDays")
        integerAdapter.toJson(writer, value.subscriptionRangeDays)
        writer.name("fakeMagentoId")
        stringAdapter.toJson(writer, value.fakeMagentoId)
        writer.name("receiptInfo")
        receiptInfoAdapter.toJson(writer, value.receiptInfo)
        writer.name("updatedAt")
        dateAdapter.toJson(writer, value.updatedAt)
        writer.name("version")
        // version, ghost and remainingQuota can never be null, so they are always written as
        // values.
        intAdapter.toJson(writer, value.version)
        writer.name("drupalId")
        stringAdapter.toJson(writer, value.drupalId)
        writer.name("canalId")
        stringAdapter.toJson(writer, value.canalId)
        writer.name("userCategory")
        integerAdapter.toJson(writer, value.userCategory)
        writer.name("userClass")
        stringAdapter.toJson(writer, value.userClass)
        writer.name("ghost")
        booleanAdapter_novar.toJson(writer, value.ghost)
        writer.name("remainingQuota")
        intAdapter.toJson(writer, value.remainingQuota)
        writer.name("maxOfferedArticles")
        integerAdapter.toJson(writer, value.maxOfferedArticles)
        writer.name("twipeToken")
        stringAdapter.toJson(writer, value.twipeToken)
        writer.endObject()
    }
}
