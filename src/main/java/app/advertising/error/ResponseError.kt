/*
 * Turns a backend HTTP failure into a ResponseError by parsing the optional JSON body's "error"
 * object into the userInfo map. A null body, a body that is not JSON, or one without an "error"
 * object gives an error holding only the status code and the exception. Otherwise the parsed
 * internal code replaces the status, and any subcode extends the result of getCode.
 */
package app.advertising.error

import com.android.billingclient.api.w_2
import org.json.JSONObject

class ResponseError(errorBuilder: ErrorBuilder,
                    code: Int,
                    userInfo: HashMap<String, Any?> = hashMapOf())
    : LmdError(errorBuilder = errorBuilder,
        domain = BackendErrorDomains.backendDomain,
        code = code,
        userInfo = userInfo) {

    init {
        // This writes into the map passed to the constructor, so the caller's map gains this key
        // too.
        userInfo["domain_identifier_key"] = BackendErrorDomains.backendFixedDomain
    }

    override fun getCode(): String {
        // For example, code 404 with subcode "12" gives "404-12", while a missing or empty subcode
        // gives just "404".
        val internalSubCode = userInfo["internal_subcode"] as? String
        return if (!internalSubCode.isNullOrEmpty()) "$code-$internalSubCode" else code.toString()
    }

    object ResponseErrorFactory {
        fun create(errorBuilder: ErrorBuilder,
                   statusCode: Int,
                   errorBody: String?,
                   exception: Exception?
        ): ResponseError {
            if (errorBody == null) return ResponseError(errorBuilder, statusCode, hashMapOf("lmd_error_exception_key" to exception))
            // runCatching turns a parse failure into null, which leads to the status-only
            // fallback.
            val json = runCatching { JSONObject(errorBody) }.getOrNull()
            val error = json?.optJSONObject("error")
                ?: return ResponseError(errorBuilder, statusCode, hashMapOf("lmd_error_exception_key" to exception))
            // The backend's internal code replaces the HTTP status when it is a valid number
            val internalCode = w_2.f("internal_code", error)?.toIntOrNull() ?: statusCode
            val internalSubCode = w_2.f("internal_subcode", error)
            val clientMessage = w_2.f("client_message", error)
            val rawMessage = w_2.f("raw_message", error)
            val debugMessage = w_2.f("debug_message", error)
            // "message_key" keeps rawMessage even when it is null, while the other text fields
            // default to "".
            val custom = hashMapOf<String, Any?>(
                "message_key" to rawMessage,
                "internal_subcode" to (internalSubCode ?: ""),
                "client_message" to (clientMessage ?: ""),
                "raw_message" to (rawMessage ?: ""),
                "debug_message" to (debugMessage ?: ""),
                "lmd_error_exception_key" to exception
            )

            return ResponseError(errorBuilder, internalCode, custom)
        }
    }
}
