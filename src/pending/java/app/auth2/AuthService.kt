package app.auth2

import fr.torralio.user.authentication.internal.SignInTokenResponse
import fr.torralio.user.authentication.models.CanalAPICredentialsResponse
import fr.torralio.user.subscription.model.ResponseReceiptInfo
import kotlin.jvm.JvmSuppressWildcards
import okhttp3.ResponseBody
import sl.b0_2
import ul.a_2
import ul.o_2
import ul.y_2
import app.user2.APIUserInfo

@JvmSuppressWildcards
interface AuthService {

    @ul.k_2(value = "Content-Type: application/json")
    @o_2
    suspend fun signInWithToken(
        @y_2 url: String,
        @a_2 parameters: Map<String, String>,
    ): b0_2<SignInTokenResponse>

    @ul.k_2(value = "Content-Type: application/json")
    @o_2
    suspend fun postLogin(@y_2 url: String, @a_2 parameters: Map<String, Any>): b0_2<APIUserInfo>
    @ul.k_2(value = "Content-Type: application/json")
    @o_2
    suspend fun fetchCanalCredentials(@y_2 url: String, @a_2 parameters: Map<String, Any>): b0_2<CanalAPICredentialsResponse>

    @ul.k_2(value = "Content-Type: application/json")
    @o_2
    suspend fun postFormForBody(@y_2 url: String, @a_2 parameters: Map<String, String>): b0_2<ResponseBody>
    @ul.k_2(value = "Content-Type: application/json")
    @o_2
    suspend fun postJsonForBody(@y_2 url: String, @a_2 parameters: Map<String, Any?>): b0_2<ResponseBody>
    @ul.k_2(value = "Content-Type: application/json")
    @o_2
    suspend fun fetchReceiptInfo(@y_2 url: String, @a_2 parameters: Map<String, String>): b0_2<ResponseReceiptInfo>

    @ul.k_2(value = "Content-Type: application/json")
    @o_2
    suspend fun postJsonRaw(@y_2 url: String, @a_2 parameters: Map<String, Any?>): b0_2<ResponseBody>
}
