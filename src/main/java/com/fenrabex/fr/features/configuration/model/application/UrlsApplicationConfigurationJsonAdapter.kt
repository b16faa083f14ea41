/*
 * Converts between JSON objects and UrlsApplicationConfiguration with Moshi. fromJson reads up to
 * sixteen known string-or-null keys, skips any other key, and records in a bitmask which keys were
 * present. When every key was seen it calls the primary constructor. Otherwise it calls Kotlin's
 * synthetic defaults constructor through reflection and caches it in constructorRef, so absent
 * keys take the class's declared defaults. toJson writes the same sixteen keys in a fixed order,
 * and one nullable String adapter serves every field in both directions.
 */
package com.fenrabex.fr.features.configuration.model.application

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class UrlsApplicationConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UrlsApplicationConfiguration>() {
    /**
     * Key order here fixes the index selectName returns, and the branches in fromJson depend on
     * it: 0 is tv_program_api_base_url, 14 is sales_conditions (stored as termsOfSale), 15 is faq.
     * Inserting or reordering a key shifts every later branch and its mask bit.
     */
    private val options:
            JsonReader.Options =
        JsonReader.Options.of("tv_program_api_base_url", "signup", "login", "user_infos",
            "receipt_infos", "associate_receipt", "password_reset", "subscriber_activation", "cmp",
            "cmp_about", "cmp_privacy", "personal_data_contact", "legal_notice", "privacy_policy",
            "sales_conditions", "faq")

    /**
     * Every field is String?, so this single adapter is reused for all sixteen, even though the
     * field name passed here is the first one's.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "tvProgramApiBaseUrl")

    @Volatile
    private var constructorRef: Constructor<UrlsApplicationConfiguration>? = null

    override fun fromJson(reader: JsonReader): UrlsApplicationConfiguration {
        // Starts with all 32 bits set, and reading option index n clears bit n. Any set bit among
        // the low 16 at the end marks a parameter that was absent and should take its default.
        var mask0 = -1
        var tvProgramApiBaseUrl: String? = null
        var signup: String? = null
        var login: String? = null
        var userInfos: String? = null
        var receiptInfos: String? = null
        var associateReceipt: String? = null
        var passwordReset: String? = null
        var subscriberActivation: String? = null
        var cmp: String? = null
        var cmpAbout: String? = null
        var cmpPrivacy: String? = null
        var personalDataContact: String? = null
        var legalNotice: String? = null
        var privacyPolicy: String? = null
        var termsOfSale: String? = null
        var faq: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in options yields -1, and skipValue then consumes its whole value, nested
            // objects included, so extra keys never stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tvProgramApiBaseUrl = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // reaches the constructor as null rather than being replaced by the default. A
                    // repeated key overwrites the earlier value, and clearing an already clear bit
                    // changes nothing.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    signup = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    login = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    userInfos = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    receiptInfos = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    associateReceipt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    passwordReset = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    subscriberActivation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    cmp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    cmpAbout = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    cmpPrivacy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    personalDataContact = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    legalNotice = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    privacyPolicy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    termsOfSale = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    faq = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffff0000 is -1 with bits 0 to 15 cleared, meaning all sixteen keys appeared. Example:
        // input holding only signup and login leaves mask0 at 0xfffffff9, so this test fails and
        // the reflective path runs with bits 0 and 3 to 15 still set.
        if (mask0 == 0xffff0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UrlsApplicationConfiguration(
                tvProgramApiBaseUrl = tvProgramApiBaseUrl,
                signup = signup,
                login = login,
                userInfos = userInfos,
                receiptInfos = receiptInfos,
                associateReceipt = associateReceipt,
                passwordReset = passwordReset,
                subscriberActivation = subscriberActivation,
                cmp = cmp,
                cmpAbout = cmpAbout,
                cmpPrivacy = cmpPrivacy,
                personalDataContact = personalDataContact,
                legalNotice = legalNotice,
                privacyPolicy = privacyPolicy,
                termsOfSale = termsOfSale,
                faq = faq
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (cached)
            val localConstructor: Constructor<UrlsApplicationConfiguration>? = this.constructorRef
            // The field is read once into a local so the null check and the call see the same
            // value. Threads racing here may each look up and store a constructor.
            if (localConstructor == null) {
                // Defaults constructor signature: the sixteen String parameters in declaration
                // order, then the int mask whose set bits select defaults, then a marker slot that
                // receives null.
                val constructor =
                    UrlsApplicationConfiguration::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                // Arguments follow the order of the getDeclaredConstructor types; a value whose
                // mask bit is set is ignored in favour of the default.
                return constructor.newInstance(tvProgramApiBaseUrl, signup, login, userInfos,
                    receiptInfos, associateReceipt, passwordReset, subscriberActivation, cmp,
                    cmpAbout, cmpPrivacy, personalDataContact, legalNotice, privacyPolicy,
                    termsOfSale, faq, mask0, null)
            } else {
                return localConstructor.newInstance(tvProgramApiBaseUrl, signup, login, userInfos,
                    receiptInfos, associateReceipt, passwordReset, subscriberActivation, cmp,
                    cmpAbout, cmpPrivacy, personalDataContact, legalNotice, privacyPolicy,
                    termsOfSale, faq, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: UrlsApplicationConfiguration?) {
        // A null object is refused here; wrapping the adapter with nullSafe() writes a JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Names match the keys fromJson reads, so the output parses back. Whether a null property
        // appears as null or is dropped depends on the writer's serializeNulls setting.
        writer.name("tv_program_api_base_url")
        nullableStringAdapter.toJson(writer, value_.tvProgramApiBaseUrl)

        writer.name("signup")
        nullableStringAdapter.toJson(writer, value_.signup)

        writer.name("login")
        nullableStringAdapter.toJson(writer, value_.login)

        writer.name("user_infos")
        nullableStringAdapter.toJson(writer, value_.userInfos)

        writer.name("receipt_infos")
        nullableStringAdapter.toJson(writer, value_.receiptInfos)

        writer.name("associate_receipt")
        nullableStringAdapter.toJson(writer, value_.associateReceipt)

        writer.name("password_reset")
        nullableStringAdapter.toJson(writer, value_.passwordReset)

        writer.name("subscriber_activation")
        nullableStringAdapter.toJson(writer, value_.subscriberActivation)

        writer.name("cmp")
        nullableStringAdapter.toJson(writer, value_.cmp)

        writer.name("cmp_about")
        nullableStringAdapter.toJson(writer, value_.cmpAbout)

        writer.name("cmp_privacy")
        nullableStringAdapter.toJson(writer, value_.cmpPrivacy)

        writer.name("personal_data_contact")
        nullableStringAdapter.toJson(writer, value_.personalDataContact)

        writer.name("legal_notice")
        nullableStringAdapter.toJson(writer, value_.legalNotice)

        writer.name("privacy_policy")
        nullableStringAdapter.toJson(writer, value_.privacyPolicy)

        // termsOfSale goes out under sales_conditions, the same key that index 14 reads back.
        writer.name("sales_conditions")
        nullableStringAdapter.toJson(writer, value_.termsOfSale)

        writer.name("faq")
        nullableStringAdapter.toJson(writer, value_.faq)

        writer.endObject()
    }

    /**
     * 50 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("UrlsApplicationConfiguration").append(')')
        }
}
