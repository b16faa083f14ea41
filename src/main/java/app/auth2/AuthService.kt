/*
 * Declares Retrofit suspend POST endpoints; each call takes its full target URL through the
 * Url-annotated parameter and sends a map as the body with a JSON content type. Every method
 * returns the Retrofit Response wrapper, so callers can read the HTTP status and raw response as
 * well as the body.
 */
package app.auth2

import fr.torralio.user.authentication.internal.SignInTokenResponse
import fr.torralio.user.authentication.models.CanalAPICredentialsResponse
import fr.torralio.user.subscription.model.ResponseReceiptInfo
import kotlin.jvm.JvmSuppressWildcards
import okhttp3.ResponseBody
import retrofit2.Response as b0_2
import retrofit2.http.Body as a_2
import retrofit2.http.Headers
import retrofit2.http.POST as o_2
import retrofit2.http.Url as y_2
import app.user2.APIUserInfo

@JvmSuppressWildcards
interface AuthService {

    @Headers("Content-Type: application/json")
    @o_2
    suspend fun signInWithToken(
        @y_2 url: String,
        @a_2 parameters: Map<String, String>,
    ): b0_2<SignInTokenResponse>

    @Headers("Content-Type: application/json")
    @o_2
    suspend fun postLogin(@y_2 url: String, @a_2 parameters: Map<String, Any>): b0_2<APIUserInfo>
    @Headers("Content-Type: application/json")
    @o_2
    suspend fun fetchCanalCredentials(@y_2 url: String, @a_2 parameters: Map<String, Any>): b0_2<CanalAPICredentialsResponse>

    /**
     * Despite the name, the body goes out with the same JSON header as the other calls, and the
     * ResponseBody is returned unparsed for the caller to read.
     */
    @Headers("Content-Type: application/json")
    @o_2
    suspend fun postFormForBody(@y_2 url: String, @a_2 parameters: Map<String, String?>): b0_2<ResponseBody>
    @Headers("Content-Type: application/json")
    @o_2
    suspend fun postJsonForBody(@y_2 url: String, @a_2 parameters: Map<String, Any?>): b0_2<ResponseBody>
    @Headers("Content-Type: application/json")
    @o_2
    suspend fun fetchReceiptInfo(@y_2 url: String, @a_2 parameters: Map<String, String?>): b0_2<ResponseReceiptInfo>

    @Headers("Content-Type: application/json")
    @o_2
    suspend fun postJsonRaw(@y_2 url: String, @a_2 parameters: Map<String, Any?>): b0_2<ResponseBody>
}
