/*
 * Wraps any Throwable as an LmdError. The factory walks a fixed chain of type checks and takes the
 * first match, which gives a numeric code, a NamedErrorDomain and a user-info map that keeps the
 * original throwable under lmd_error_exception_key. The constructor copies that map into
 * userInfo2, adds an analytics opt-out flag when the caller left the key out, and then registers
 * the error with the builder. getUserInfo and getCode read userInfo2, so the base class's userInfo
 * field lacks the added flag. An HttpException carrying a failed response goes to ResponseError
 * instead, and anything unmatched falls to code 0.
 */
package app.advertising.error

import android.content.res.Resources
import android.os.RemoteException
import com.google.android.gms.common.api.ApiException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import com.squareup.moshi.JsonDataException as t_2
import com.squareup.moshi.JsonEncodingException as u_2
import org.json.JSONException
import retrofit2.HttpException as j_2

class ThrowableError (errorBuilder: ErrorBuilder,
                           code: Int,
                           domain: NamedErrorDomain,
                           userInfo: Map<String, Any?>
    ) : LmdError(errorBuilder = errorBuilder,
        domain = domain,
        code = code,
        userInfo = userInfo) {

    /**
     * Starts as the constructor's map and is replaced, not mutated, when the flag must be added,
     * so the caller's map keeps its original contents.
     */
    var userInfo2: Map<String, Any?> = userInfo
    init {
        // Checks whether the key is present, not its value. An explicit false, as the fallback
        // branch passes, is kept. Every typed branch below omits the key and so ends up with true.
        if (!userInfo.containsKey("lmd_error_opt_out_of_analytics_tracking")) {
            val map = userInfo2.toMutableMap()
            map["lmd_error_opt_out_of_analytics_tracking"] = true
            userInfo2 = map
        }
        // Runs after userInfo2 is final, so anything reading getUserInfo during registration
        // already sees the flag.
        errorBuilder.register(this)
    }

    override fun getCode(): String {
        // With the default code (0), the exception's class name stands in for the code.
        if (code == 0) {
            // Only an Exception counts here. For code 0 wrapping an Error, or with no stored
            // throwable, the cast gives null and the result is "0". Example: an
            // InterruptedException reaches the fallback with code 0, so this returns
            // "java.lang.InterruptedException", while a StackOverflowError gives "0".
            return (getUserInfo()["lmd_error_exception_key"] as? Exception)?.javaClass?.name ?: code.toString()
        }
        return code.toString()
    }

    /**
     * Overridden so getUserMessage and getCode in this class read userInfo2, including the added
     * flag, rather than the original map.
     */
    override fun getUserInfo(): Map<String, Any?> {
        return userInfo2
    }

    object ThrowableErrorFactory {
        /**
         * Checks run top to bottom and the first match wins, so a subclass must be tested before
         * any superclass it extends, or it would take the broader code. Every result goes through
         * the ThrowableError constructor and is registered. The one exception is the failed-HTTP
         * path, which returns whatever ResponseErrorFactory.create builds.
         */
        fun from(errorBuilder: ErrorBuilder, e: Throwable): LmdError {
            // UnknownHostException is an IOException, so it must stay above the IOException check
            // to keep code 20 instead of 16.
            if (e is UnknownHostException) {
                return ThrowableError(
                    errorBuilder,
                    code = 20,
                    domain = NamedErrorDomain("UnknownHostException"),
                    userInfo = mapOf(
                        identifierPair("UHE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Each typed branch stores the short tag via identifierPair, a null underlying error
            // and the throwable itself. IllegalStateException is a RuntimeException, so testing it
            // before the RuntimeException branch keeps code 1 rather than 10.
            if (e is IllegalStateException) {
                return ThrowableError(
                    errorBuilder,
                    code = 1,
                    domain = NamedErrorDomain("IllegalStateException"),
                    userInfo = mapOf(
                        identifierPair("ISE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Like the other RuntimeException subclasses tested here, this one must precede the
            // RuntimeException branch near the end of the chain.
            if (e is IndexOutOfBoundsException) {
                return ThrowableError(
                    errorBuilder, code = 2,
                    domain = NamedErrorDomain("IndexOutOfBoundsException"),
                    userInfo = mapOf(
                        identifierPair("IOBE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            if (e is UnsupportedOperationException) {
                return ThrowableError(
                    errorBuilder, code = 3,
                    domain = NamedErrorDomain("UnsupportedOperationException"),
                    userInfo = mapOf(
                        identifierPair("UOE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            if (e is ArithmeticException) {
                return ThrowableError(
                    errorBuilder, code = 4,
                    domain = NamedErrorDomain("ArithmeticException"),
                    userInfo = mapOf(
                        identifierPair("ARE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // NumberFormatException extends IllegalArgumentException, so it has to come before
            // that check to get code 5 rather than 9.
            if (e is NumberFormatException) {
                return ThrowableError(
                    errorBuilder, code = 5,
                    domain = NamedErrorDomain("NumberFormatException"),
                    userInfo = mapOf(
                        identifierPair("NFE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            if (e is RemoteException) {
                return ThrowableError(
                    errorBuilder,
                    code = 6,
                    domain = NamedErrorDomain("RemoteException"),
                    userInfo = mapOf(
                        identifierPair("REME", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            if (e is NullPointerException) {
                return ThrowableError(
                    errorBuilder, code = 6,
                    domain = NamedErrorDomain("NullPointerException"),
                    userInfo = mapOf(
                        identifierPair("NPE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            if (e is ClassCastException) {
                return ThrowableError(
                    errorBuilder, code = 7,
                    domain = NamedErrorDomain("ClassCastException"),
                    userInfo = mapOf(
                        identifierPair("CCE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Kotlin's NoSuchElementException is an alias for the java.util class, a
            // RuntimeException, so its place above the RuntimeException branch matters.
            if (e is NoSuchElementException) {
                return ThrowableError(
                    errorBuilder, code = 8, domain = NamedErrorDomain("NoSuchElementException"),
                    userInfo = mapOf(
                        identifierPair("NSEE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Reached by IllegalArgumentException and its subtypes other than
            // NumberFormatException, which was taken earlier.
            if (e is IllegalArgumentException) {
                return ThrowableError(
                    errorBuilder, code = 9, domain = NamedErrorDomain("IllegalArgumentException"),
                    userInfo = mapOf(
                        identifierPair("IAE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Retrofit's HttpException is a RuntimeException, so it has to be tested before the
            // RuntimeException branch to reach the response handling below.
            if (e is j_2) {
                // response() is nullable; a null response skips the backend path and yields code
                // 11.
                val response = e.response()
                // An unsuccessful HTTP response is turned into a backend error built from its body
                if (response != null && !response.raw().isSuccessful) {
                    // string() reads the whole body, which OkHttp allows only once; a missing
                    // error body passes null.
                    val errorBody = response.errorBody()?.string()
                    // Unlike the extension functions in ResponseErrors, this passes the exception
                    // along. Example: a 500 with body text becomes create(errorBuilder, 500, text,
                    // e).
                    return ResponseError.ResponseErrorFactory.create(
                        errorBuilder = errorBuilder,
                        statusCode = response.code(),
                        errorBody = errorBody,
                        exception = e
                    )
                }
                // Reached when the response is null or its raw response counts as successful.
                return ThrowableError(
                    errorBuilder, code = 11, domain = NamedErrorDomain("HttpException"),
                    userInfo = mapOf(
                        identifierPair("HE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Moshi's JsonDataException is a RuntimeException, so it is tested ahead of the
            // RuntimeException branch to keep code 12.
            if (e is t_2) {
                return ThrowableError(
                    errorBuilder, code = 12, domain = NamedErrorDomain("JsonDataException"),
                    userInfo = mapOf(
                        identifierPair("JDE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Moshi's JsonEncodingException extends IOException, so it must precede the
            // IOException check to keep code 13.
            if (e is u_2) {
                return ThrowableError(
                    errorBuilder,
                    code = 13, domain = NamedErrorDomain("JsonEncodingException"),
                    userInfo = mapOf(
                        identifierPair("JEE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            if (e is ApiException) {
                return ThrowableError(
                    errorBuilder, code = 14, domain = NamedErrorDomain("ApiException"),
                    userInfo = mapOf(
                        identifierPair("APIE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Resources.NotFoundException is a RuntimeException, so it sits above that branch to
            // get code 15.
            if (e is Resources.NotFoundException) {
                return ThrowableError(
                    errorBuilder,
                    code = 15, domain = NamedErrorDomain("ResourcesNotFoundException"),
                    userInfo = mapOf(
                        identifierPair("RNFE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Listed before IOException, its superclass, so it gets code 17 even though code 16 is
            // checked later.
            if (e is UnsupportedEncodingException) {
                return ThrowableError(
                    errorBuilder, code = 17,
                    domain = NamedErrorDomain("UnsupportedEncodingException"),
                    userInfo = mapOf(
                        identifierPair("UEE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Takes the remaining IOExceptions once the UnknownHost, JsonEncoding and
            // UnsupportedEncoding cases have been matched above.
            if (e is IOException) {
                return ThrowableError(
                    errorBuilder, code = 16, domain = NamedErrorDomain("IOException"),
                    userInfo = mapOf(
                        identifierPair("IOE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // org.json's JSONException is a checked Exception, so no earlier branch can capture
            // it.
            if (e is JSONException) {
                return ThrowableError(
                    errorBuilder, code = 18, domain = NamedErrorDomain("JSONException"),
                    userInfo = mapOf(
                        identifierPair("JSONE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            if (e is TimeoutException) {
                return ThrowableError(
                    errorBuilder, code = 19, domain = NamedErrorDomain("TimeoutException"),
                    userInfo = mapOf(
                        identifierPair("TOE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Catch-all for RuntimeExceptions not matched above, e.g. a
            // ConcurrentModificationException gets code 10.
            if (e is RuntimeException) {
                return ThrowableError(
                    errorBuilder, code = 10, domain = NamedErrorDomain("RuntimeException"),
                    userInfo = mapOf(
                        identifierPair("RE", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // OutOfMemoryError is an Error, not an Exception, so getCode returns "21" from the
            // stored number; other Errors go on to the fallback.
            if (e is OutOfMemoryError) {
                return ThrowableError(
                    errorBuilder, code = 21, domain = NamedErrorDomain("OutOfMemoryError"),
                    userInfo = mapOf(
                        identifierPair("OOM", "domain_identifier_key"),
                        Pair("lmd_error_underlying_error_key", null),
                        Pair("lmd_error_exception_key", e)
                    )
                )
            }
            // Fallback for everything else, including checked exceptions and Errors other than
            // OutOfMemoryError. Its map sets the underlying-error, identifier-omission and opt-out
            // flags to false explicitly. Because the opt-out key is present, the constructor keeps
            // false. The identifier is appended to the user message, and code 0 makes getCode
            // report the exception's class name.
            return ThrowableError(
                errorBuilder,
                code = 0, domain = NamedErrorDomain("Exception"),
                userInfo = mapOf(
                    identifierPair("E", "domain_identifier_key"),
                    Pair("lmd_error_code_includes_underlying_error", false),
                    Pair("lmd_error_message_ommits_readable_identifier", false),
                    Pair("lmd_error_opt_out_of_analytics_tracking", false),
                    Pair("lmd_error_exception_key", e)
                )
            )
        }
    }
}
